package com.galtatro.khatushyamringtone;

public final class R {
    private R() {}

    public static final class anim {
        public static final int blink=2130771980;
        public static final int cycle=2130771993;
        public static final int enter_activity=2130771998;
        public static final int exit_activity=2130771999;
        public static final int left=2130772001;
        public static final int leftoright=2130772002;
        public static final int linear_interpolator=2130772003;
        public static final int move=2130772004;
        public static final int rote=2130772008;
        public static final int rote1=2130772009;
        public static final int shake=2130772010;
        public static final int zoom=2130772011;
        public static final int zoomout=2130772012;
        private anim() {}
    }

    public static final class color {
        public static final int background_Night=2131034141;
        public static final int black=2131034146;
        public static final int blue=2131034147;
        public static final int colorAccent=2131034165;
        public static final int colorPrimary=2131034166;
        public static final int colorPrimaryDark=2131034167;
        public static final int dgaray=2131034217;
        public static final int gold=2131034226;
        public static final int home_active=2131034229;
        public static final int home_inactive=2131034230;
        public static final int ic_launcher_background=2131034231;
        public static final int lgaray=2131034232;
        public static final int purple_200=2131034716;
        public static final int purple_500=2131034717;
        public static final int purple_700=2131034718;
        public static final int splash=2131034726;
        public static final int teal_200=2131034733;
        public static final int teal_700=2131034734;
        public static final int trans1=2131034740;
        public static final int trans2=2131034741;
        public static final int trans3=2131034742;
        public static final int trans33=2131034743;
        public static final int trans34=2131034744;
        public static final int trans4=2131034745;
        public static final int trans44=2131034746;
        public static final int white=2131034747;
        private color() {}
    }

    public static final class drawable {
        public static final int bc12=2131165274;
        public static final int bcv156=2131165275;
        public static final int circle_back=2131165284;
        public static final int graddd1=2131165311;
        public static final int gradient1=2131165312;
        public static final int ic_baseline_alarm_24=2131165313;
        public static final int ic_baseline_arrow_back_24=2131165314;
        public static final int ic_baseline_arrow_circle_down_24=2131165315;
        public static final int ic_baseline_check_circle_24=2131165316;
        public static final int ic_baseline_close_24=2131165317;
        public static final int ic_baseline_edit_24=2131165318;
        public static final int ic_baseline_filter_list_24=2131165319;
        public static final int ic_baseline_home_24=2131165320;
        public static final int ic_baseline_menu_24=2131165321;
        public static final int ic_baseline_mic_24=2131165322;
        public static final int ic_baseline_notifications_active_24=2131165323;
        public static final int ic_baseline_pause_circle_outline_24=2131165324;
        public static final int ic_baseline_phonelink_lock_24=2131165325;
        public static final int ic_baseline_play_circle_outline_24=2131165326;
        public static final int ic_baseline_ring_volume_24=2131165327;
        public static final int ic_baseline_search_24=2131165328;
        public static final int ic_baseline_share_24=2131165329;
        public static final int ic_baseline_whatsapp_24=2131165330;
        public static final int ic_launcher_background=2131165333;
        public static final int ic_launcher_foreground=2131165334;
        public static final int langg1=2131165342;
        public static final int langg2=2131165343;
        public static final int lay_reverse=2131165344;
        public static final int multicolor=2131165373;
        public static final int search_border=2131165387;
        public static final int setback1=2131165388;
        public static final int swq1=2131165389;
        private drawable() {}
    }

    public static final class font {
        public static final int dirt3=2131230720;
        private font() {}
    }

    public static final class id {
        public static final int about=2131296270;
        public static final int adView=2131296327;
        public static final int ad_card_view=2131296328;
        public static final int btn_no=2131296364;
        public static final int btn_yes=2131296365;
        public static final int cardView4=2131296370;
        public static final int cls=2131296394;
        public static final int editTextPhoneee=2131296447;
        public static final int editTextPhoneee1=2131296448;
        public static final int editTextPhoneee2=2131296449;
        public static final int editTextPhoneee3=2131296450;
        public static final int editTextPhoneee4=2131296451;
        public static final int editTextPhoneee5=2131296452;
        public static final int editTextTextPersonName=2131296453;
        public static final int floatingActionButton=2131296478;
        public static final int imageButton2=2131296505;
        public static final int imageButton3=2131296506;
        public static final int imageView=2131296507;
        public static final int imageView10=2131296508;
        public static final int imageView17=2131296509;
        public static final int imageView18=2131296510;
        public static final int imageView2=2131296511;
        public static final int imageView3=2131296512;
        public static final int imageView32=2131296513;
        public static final int imageView33=2131296514;
        public static final int imageView38=2131296515;
        public static final int imageView4=2131296516;
        public static final int imageView40=2131296517;
        public static final int imageView42=2131296518;
        public static final int imageView5=2131296519;
        public static final int imageView51=2131296520;
        public static final int imageView58=2131296521;
        public static final int imageView6=2131296522;
        public static final int imageView7=2131296523;
        public static final int imageView77=2131296524;
        public static final int imageView8=2131296525;
        public static final int imageView9=2131296526;
        public static final int imageView96=2131296527;
        public static final int img_btnClose=2131296528;
        public static final int item1=2131296535;
        public static final int item2=2131296536;
        public static final int likk=2131296546;
        public static final int lin1s=2131296547;
        public static final int lin2s=2131296548;
        public static final int linearLayout3=2131296552;
        public static final int linearLayout5=2131296553;
        public static final int linkkk=2131296554;
        public static final int load_video12=2131296557;
        public static final int load_video2=2131296558;
        public static final int load_video3=2131296559;
        public static final int nestedScrollView2=2131296624;
        public static final int privacy=2131296656;
        public static final int rating=2131296660;
        public static final int recycleview=2131296663;
        public static final int refreshlayout=2131296664;
        public static final int scrollView2=2131296681;
        public static final int share=2131296696;
        public static final int sharew=2131296699;
        public static final int switch1=2131296736;
        public static final int textField=2131296758;
        public static final int textField1=2131296759;
        public static final int textField1n=2131296760;
        public static final int textField3=2131296761;
        public static final int textField4=2131296762;
        public static final int textView=2131296767;
        public static final int textView11=2131296768;
        public static final int textView12=2131296769;
        public static final int textView13=2131296770;
        public static final int textView14=2131296771;
        public static final int textView15=2131296772;
        public static final int textView17=2131296773;
        public static final int textView2=2131296774;
        public static final int textView20=2131296775;
        public static final int textView27=2131296776;
        public static final int textView3=2131296777;
        public static final int textView4=2131296778;
        public static final int textView41=2131296779;
        public static final int textView42=2131296780;
        public static final int textView46=2131296781;
        public static final int textView47=2131296782;
        public static final int textView6=2131296783;
        public static final int textView65=2131296784;
        public static final int textView7=2131296785;
        public static final int textView92=2131296786;
        public static final int textView93=2131296787;
        public static final int textView94=2131296788;
        public static final int textView95=2131296789;
        public static final int txt1=2131296815;
        public static final int view15=2131296822;
        public static final int view17=2131296823;
        public static final int view18=2131296824;
        public static final int view4err=2131296825;
        public static final int view4reeer=2131296826;
        public static final int view4reer=2131296827;
        public static final int view4rerr=2131296828;
        public static final int view4rr=2131296829;
        public static final int view4rrtr=2131296830;
        public static final int viewPager2=2131296831;
        private id() {}
    }

    public static final class layout {
        public static final int abs_layout=2131492892;
        public static final int activity_common_=2131492893;
        public static final int activity_image_view_full_screen=2131492894;
        public static final int activity_main=2131492895;
        public static final int activity_request_ringtone=2131492896;
        public static final int activity_ringtone=2131492897;
        public static final int activity_splash=2131492898;
        public static final int image_fullsacreen=2131492917;
        public static final int menu_ksr=2131492936;
        public static final int no_internet=2131492967;
        public static final int ring_lay_native=2131492974;
        public static final int ringtone_dialog=2131492975;
        public static final int ringtone_lay=2131492976;
        public static final int thank_you_dialog=2131492997;
        public static final int txt_droplist=2131492998;
        public static final int update=2131492999;
        private layout() {}
    }

    public static final class menu {
        public static final int pop_upmenue=2131558400;
        private menu() {}
    }

    public static final class mipmap {
        public static final int ic_launcher=2131623936;
        public static final int ic_launcher_foreground=2131623937;
        public static final int ic_launcher_round=2131623938;
        private mipmap() {}
    }

    public static final class string {
        public static final int Notification=2131820544;
        public static final int Notificationhn=2131820545;
        public static final int about=2131820573;
        public static final int abouten=2131820574;
        public static final int admob_app_id=2131820575;
        public static final int alarm=2131820576;
        public static final int alarmhn=2131820577;
        public static final int app_name=2131820579;
        public static final int app_name_show=2131820580;
        public static final int app_name_show1=2131820581;
        public static final int app_name_show2=2131820582;
        public static final int app_name_showhn=2131820583;
        public static final int app_name_showhn1=2131820584;
        public static final int app_name_showhn2=2131820585;
        public static final int connect1=2131820612;
        public static final int connect13=2131820613;
        public static final int connect2=2131820614;
        public static final int connect3=2131820615;
        public static final int contactus=2131820616;
        public static final int default_notification_channel_id=2131820618;
        public static final int default_web_client_id=2131820619;
        public static final int details=2131820620;
        public static final int detailsen=2131820621;
        public static final int email=2131820622;
        public static final int emailen=2131820623;
        public static final int gcm_defaultSenderId=2131820632;
        public static final int google_api_key=2131820633;
        public static final int google_app_id=2131820634;
        public static final int google_crash_reporting_api_key=2131820635;
        public static final int google_storage_bucket=2131820636;
        public static final int langs1=2131820641;
        public static final int langs2=2131820642;
        public static final int menu=2131820678;
        public static final int menuhn=2131820679;
        public static final int mobile=2131820680;
        public static final int mobileen=2131820681;
        public static final int name=2131820718;
        public static final int nameen=2131820719;
        public static final int nointernet=2131820720;
        public static final int poweredby=2131820733;
        public static final int privacy=2131820734;
        public static final int privacyen=2131820735;
        public static final int project_id=2131820736;
        public static final int query1=2131820737;
        public static final int query1t=2131820738;
        public static final int query1ten=2131820739;
        public static final int query2=2131820740;
        public static final int rate=2131820741;
        public static final int rateen=2131820742;
        public static final int request1=2131820743;
        public static final int request2=2131820744;
        public static final int request3=2131820745;
        public static final int request4=2131820746;
        public static final int ringtone=2131820747;
        public static final int ringtonehn=2131820748;
        public static final int search1=2131820756;
        public static final int search2=2131820757;
        public static final int setbutton1=2131820759;
        public static final int setbutton2=2131820760;
        public static final int setbuttonh1=2131820761;
        public static final int setbuttonh2=2131820762;
        public static final int seton=2131820763;
        public static final int setonhn=2131820764;
        public static final int share=2131820765;
        public static final int sharebut=2131820766;
        public static final int sharebuten=2131820767;
        public static final int shareen=2131820768;
        public static final int sharet=2131820769;
        public static final int sharethn=2131820770;
        public static final int yourFav=2131820772;
        private string() {}
    }

    public static final class style {
        public static final int AppTheme2=2131886088;
        public static final int AppTheme_Main=2131886089;
        public static final int Theme_KhatuShyamRingtone=2131886615;
        public static final int YOURSTYLE_PopupMenu=2131887137;
        public static final int changeBackgroundColor=2131887138;
        public static final int progressBarStyle=2131887139;
        private style() {}
    }

    public static final class xml {
        public static final int backup_rules=2132017152;
        public static final int data_extraction_rules=2132017153;
        public static final int provider_paths=2132017155;
        private xml() {}
    }
}
