/*
 * Models the reply to API.getAppProfile, which Gson fills by matching JSON keys to field names. It
 * holds app and publisher details, ad settings for each ad format, popup fields, social links, a
 * theme colour and the category list. The class only exposes getters, so every value comes from
 * the server, and any key the reply lacks leaves its field null. Every scalar is a String, so
 * callers parse numbers or flags themselves.
 */
package com.galtatro.khatushyamringtone.utility;

import java.util.ArrayList;

public class HomePojo {

    private String status;
    private String msg;
    private String appVersion;
    private String name;
    private String author;
    private String website;
    private String developedBy;
    private String imgavatar;
    private String email;
    private String telephone;
    private String publisherId;
    /**
     * Each ad format has a type, mode and id triple; interstitials also carry interAdClick, and
     * positionAds stands alone.
     */
    private String bannerAdType;
    private String bannerAdMode;
    private String bannerAdId;
    private String interAdType;
    private String interAdMode;
    private String interAdId;
    private String interAdClick;
    private String nativeAdType;
    private String nativeAdMode;
    private String nativeAdId;
    private String positionAds;
    private String appopenAdType;
    private String appopenAdMode;
    private String appopenAdId;
    /**
     * The capitalised names matter. The default Gson used by API.getClient maps keys to field
     * names exactly, so these read JSON keys such as RewardedAdType. Renaming a field silently
     * stops it being filled.
     */
    private String RewardedAdType;
    private String RewardedAdMode;
    private String RewardedAdId;
    private String AdvanceAdType;
    private String AdvanceAdMode;
    private String AdvanceAdId;

    /**
     * May be null when the response omits it. utility.categories holds lists of this same element
     * type.
     */
    private ArrayList<appcategory> appcategory;
    /**
     * popupAction, popupdesc and cancelOption come straight from the reply as strings; nothing in
     * this class interprets them.
     */
    private String popupAction;
    private String popupdesc;
    private String cancelOption;
    private String appUrl;
    private String facebook;
    private String instagram;
    private String twitter;
    private String youtube;
    private String themecolor;

    public String getAdvanceAdMode() {
        return AdvanceAdMode;
    }

    public String getRewardedAdMode() {
        return RewardedAdMode;
    }

    public String getAppopenAdMode() {
        return appopenAdMode;
    }

    public String getStatus() {
        return status;
    }
    public String getMsg() {
        return msg;
    }
    public String getName() {
        return name;
    }
    public String getImgavatar() {
        return imgavatar;
    }
    public String getEmail() {
        return email;
    }
    public String getTelephone() {
        return telephone;
    }
    public String getAppVersion() {
        return appVersion;
    }
    public String getAuthor() {return author; }
    public String getWebsite() { return website; }
    public String getDevelopedBy() {
        return developedBy;
    }
    public String getPublisherId() { return publisherId; }
    public String getBannerAdMode() { return bannerAdMode; }
    public String getBannerAdType() { return bannerAdType; }
    public String getBannerAdId() { return bannerAdId; }
    public String getInterAdMode() { return interAdMode; }
    public String getInterAdType() {
        return interAdType;
    }
    public String getInterAdId() { return interAdId; }
    public String getInterAdClick() { return interAdClick; }
    public String getNativeAdMode() { return nativeAdMode; }
    public String getNativeAdType() {
        return nativeAdType;
    }
    public String getNativeAdId() { return nativeAdId; }
    public String getPositionAds() {
        return positionAds;
    }
    public String getAdvanceAdType() {
        return AdvanceAdType;
    }
    public String getAdvanceAdId() {
        return AdvanceAdId;
    }
    public String getRewardedAdType() {
        return RewardedAdType;
    }
    public String getRewardedAdId() {
        return RewardedAdId;
    }
    public String getAppopenAdType() {
        return appopenAdType;
    }
    public String getAppopenAdId() {
        return appopenAdId;
    }
    public String getPopupAction() { return popupAction; }
    public String getPopupdesc() { return popupdesc; }
    public String getAppUrl() { return appUrl; }
    public String getCancelOption() {return cancelOption; }
    public String getFacebook() {return facebook; }
    public String getInstagram() {return instagram; }
    public String getTwitter() {return twitter; }
    public String getYoutube() {return youtube; }
    public String getThemecolor() {return themecolor; }
    /**
     * Returns the list held by this object, not a copy, so changes made through it are visible to
     * every holder of this HomePojo.
     */
    public ArrayList<appcategory> getAppcategory() {
        return appcategory;
    }


    /**
     * A non-static inner class, so each instance is tied to an enclosing HomePojo; Gson builds
     * them while reading the appcategory array. category and catenglish are separate keys in the
     * reply.
     */
    public class appcategory {

        private String id;
        private String category;
        private String catenglish;
        private String imgavatar;

        public String getId() {
            return id;
        }

        public String getCategory() {
            return category;
        }

        public String getCatenglish() {
            return catenglish;
        }
        public String getImgavatar() {
            return imgavatar;
        }
    }
}
