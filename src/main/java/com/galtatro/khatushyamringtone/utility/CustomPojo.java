/*
 * Models the reply to API.getAbout: a status, a message, and a nested object with an id and two
 * about texts. Gson fills all of them from keys that match the field names.
 */
package com.galtatro.khatushyamringtone.utility;

public class CustomPojo {
    private String status;
    private String msg;
    private customText customText;

    public String getStatus() {
        return status;
    }
    public String getMsg() {
        return msg;
    }
    public customText getCustomText() {
        return customText;
    }

    public class customText {

        private String id;
        private String aboutTexten;
        private String aboutTexthi;

        public String getId() {
            return id;
        }

        public String getAboutTexten() {
            return aboutTexten;
        }

        public String getAboutTexthi() {
            return aboutTexthi;
        }
    }

}
