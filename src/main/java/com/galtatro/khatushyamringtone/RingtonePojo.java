/*
 * Holds one server reply for a page of wallpapers: the total count, the page size limit, a status
 * text, a message and the list of entries. The fields have no setters, so they are filled by
 * whatever builds the object from the response.
 */
package com.galtatro.khatushyamringtone;

import java.util.List;

public class RingtonePojo {
    private int count,paginationlimit;
    private List<wallpapers> wallpapers;
    private String status,msg;

    public int getCount() {
        return count;
    }

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public int getPaginationlimit() {
        return paginationlimit;
    }

    public List<wallpapers> getWallpapers() {
        return wallpapers;
    }

    /**
     * Non-static inner class, so each entry is tied to an enclosing RingtonePojo; views is held as
     * a string, not a number.
     */
    public class wallpapers{
        private String id, imgavatar, title,views,cat_id;

        public String getId() {
            return id;
        }

        public String getImgavatar() {
            return imgavatar;
        }

        public String getTitle() {
            return title;
        }

        public String getViews() {
            return views;
        }

        public String getCat_id() {
            return cat_id;
        }
    }
}
