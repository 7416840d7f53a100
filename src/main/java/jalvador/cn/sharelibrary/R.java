package jalvador.cn.sharelibrary;

public final class R {
    public static final class anim {
        public static final int push_bottom_in = 2130771980;

        public static final int push_bottom_out = 2130771981;
    }

    public static final class color {
        public static final int btn_font_s = 2131034141;

        public static final int colorAccent = 2131034144;

        public static final int colorPrimary = 2131034145;

        public static final int colorPrimaryDark = 2131034146;

        public static final int text_color = 2131034202;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131099715;

        public static final int activity_vertical_margin = 2131099716;
    }

    public static final class drawable {
        public static final int edit_bg = 2131165280;

        public static final int icon_share_qq = 2131165298;

        public static final int icon_share_wechat = 2131165299;

        public static final int icon_share_wechat_circle = 2131165300;

        public static final int icon_share_weibo = 2131165301;

        public static final int link_allshare_normal = 2131165305;

        public static final int link_allshare_pressed = 2131165306;

        public static final int pengyouquan_normal = 2131165311;

        public static final int pengyouquan_pressed = 2131165312;

        public static final int qq_normal = 2131165319;

        public static final int qq_pressed = 2131165320;

        public static final int qzone_normal = 2131165321;

        public static final int qzone_pressed = 2131165322;

        public static final int shape_bg = 2131165327;

        public static final int sina_pressed = 2131165328;

        public static final int ssdk_auth_title_back = 2131165344;

        public static final int ssdk_back_arr = 2131165345;

        public static final int ssdk_logo = 2131165346;

        public static final int ssdk_oks_classic_alipay = 2131165347;

        public static final int ssdk_oks_classic_bluetooth = 2131165348;

        public static final int ssdk_oks_classic_check_checked = 2131165349;

        public static final int ssdk_oks_classic_check_default = 2131165350;

        public static final int ssdk_oks_classic_douban = 2131165351;

        public static final int ssdk_oks_classic_dropbox = 2131165352;

        public static final int ssdk_oks_classic_email = 2131165353;

        public static final int ssdk_oks_classic_evernote = 2131165354;

        public static final int ssdk_oks_classic_facebook = 2131165355;

        public static final int ssdk_oks_classic_facebookmessenger = 2131165356;

        public static final int ssdk_oks_classic_flickr = 2131165357;

        public static final int ssdk_oks_classic_foursquare = 2131165358;

        public static final int ssdk_oks_classic_googleplus = 2131165359;

        public static final int ssdk_oks_classic_instagram = 2131165360;

        public static final int ssdk_oks_classic_instapaper = 2131165361;

        public static final int ssdk_oks_classic_kaixin = 2131165362;

        public static final int ssdk_oks_classic_kakaostory = 2131165363;

        public static final int ssdk_oks_classic_kakaotalk = 2131165364;

        public static final int ssdk_oks_classic_laiwang = 2131165365;

        public static final int ssdk_oks_classic_laiwangmoments = 2131165366;

        public static final int ssdk_oks_classic_line = 2131165367;

        public static final int ssdk_oks_classic_linkedin = 2131165368;

        public static final int ssdk_oks_classic_mingdao = 2131165369;

        public static final int ssdk_oks_classic_pinterest = 2131165370;

        public static final int ssdk_oks_classic_platform_cell_back = 2131165371;

        public static final int ssdk_oks_classic_platfrom_cell_back_nor = 2131165373;

        public static final int ssdk_oks_classic_platfrom_cell_back_sel = 2131165374;

        public static final int ssdk_oks_classic_pocket = 2131165375;

        public static final int ssdk_oks_classic_progressbar = 2131165376;

        public static final int ssdk_oks_classic_qq = 2131165377;

        public static final int ssdk_oks_classic_qzone = 2131165378;

        public static final int ssdk_oks_classic_renren = 2131165379;

        public static final int ssdk_oks_classic_shortmessage = 2131165380;

        public static final int ssdk_oks_classic_sinaweibo = 2131165381;

        public static final int ssdk_oks_classic_tencentweibo = 2131165382;

        public static final int ssdk_oks_classic_tumblr = 2131165383;

        public static final int ssdk_oks_classic_twitter = 2131165384;

        public static final int ssdk_oks_classic_vkontakte = 2131165385;

        public static final int ssdk_oks_classic_wechat = 2131165386;

        public static final int ssdk_oks_classic_wechatfavorite = 2131165387;

        public static final int ssdk_oks_classic_wechatmoments = 2131165388;

        public static final int ssdk_oks_classic_whatsapp = 2131165389;

        public static final int ssdk_oks_classic_yixin = 2131165390;

        public static final int ssdk_oks_classic_yixinmoments = 2131165391;

        public static final int ssdk_oks_classic_youdao = 2131165392;

        public static final int ssdk_oks_ptr_ptr = 2131165393;

        public static final int ssdk_title_div = 2131165397;

        public static final int weibo_login = 2131165401;

        public static final int weixin_login = 2131165402;

        public static final int weixin_pressed = 2131165403;
    }

    public static final class id {
        public static final int account_shared_qq = 2131230720;

        public static final int account_shared_wechat = 2131230721;

        public static final int account_shared_wechat_circle = 2131230722;

        public static final int account_shared_xinlang = 2131230723;

        public static final int btn_cancel = 2131230755;

        public static final int pop_layout = 2131230852;

        public static final int share_bt = 2131230897;

        public static final int share_gr = 2131230898;

        public static final int share_icon = 2131230899;

        public static final int share_title = 2131230900;
    }

    public static final class layout {
        public static final int activity_share = 2131361822;

        public static final int more_popup_dialog = 2131361843;

        public static final int share_item = 2131361858;

        public static final int share_layout = 2131361859;
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131492864;
    }

    public static final class string {
        public static final int app_name = 2131623970;

        public static final int auth_cancel = 2131623972;

        public static final int auth_complete = 2131623973;

        public static final int auth_error = 2131623974;

        public static final int ssdk_alipay = 2131624064;

        public static final int ssdk_alipay_client_inavailable = 2131624065;

        public static final int ssdk_baidutieba = 2131624066;

        public static final int ssdk_baidutieba_client_inavailable = 2131624067;

        public static final int ssdk_bluetooth = 2131624068;

        public static final int ssdk_douban = 2131624069;

        public static final int ssdk_dropbox = 2131624070;

        public static final int ssdk_email = 2131624071;

        public static final int ssdk_evernote = 2131624072;

        public static final int ssdk_facebook = 2131624073;

        public static final int ssdk_facebookmessenger = 2131624074;

        public static final int ssdk_facebookmessenger_client_inavailable = 2131624075;

        public static final int ssdk_flickr = 2131624076;

        public static final int ssdk_foursquare = 2131624077;

        public static final int ssdk_gender_female = 2131624078;

        public static final int ssdk_gender_male = 2131624079;

        public static final int ssdk_google_plus_client_inavailable = 2131624080;

        public static final int ssdk_googleplus = 2131624081;

        public static final int ssdk_instagram = 2131624082;

        public static final int ssdk_instagram_client_inavailable = 2131624083;

        public static final int ssdk_instapager_email_or_password_incorrect = 2131624084;

        public static final int ssdk_instapager_login_html = 2131624085;

        public static final int ssdk_instapaper = 2131624086;

        public static final int ssdk_instapaper_email = 2131624087;

        public static final int ssdk_instapaper_login = 2131624088;

        public static final int ssdk_instapaper_logining = 2131624089;

        public static final int ssdk_instapaper_pwd = 2131624090;

        public static final int ssdk_kaixin = 2131624091;

        public static final int ssdk_kakaostory = 2131624092;

        public static final int ssdk_kakaostory_client_inavailable = 2131624093;

        public static final int ssdk_kakaotalk = 2131624094;

        public static final int ssdk_kakaotalk_client_inavailable = 2131624095;

        public static final int ssdk_laiwang = 2131624096;

        public static final int ssdk_laiwang_client_inavailable = 2131624097;

        public static final int ssdk_laiwangmoments = 2131624098;

        public static final int ssdk_line = 2131624099;

        public static final int ssdk_line_client_inavailable = 2131624100;

        public static final int ssdk_linkedin = 2131624101;

        public static final int ssdk_mingdao = 2131624102;

        public static final int ssdk_mingdao_share_content = 2131624103;

        public static final int ssdk_neteasemicroblog = 2131624104;

        public static final int ssdk_oks_cancel = 2131624105;

        public static final int ssdk_oks_confirm = 2131624106;

        public static final int ssdk_oks_contacts = 2131624107;

        public static final int ssdk_oks_multi_share = 2131624108;

        public static final int ssdk_oks_pull_to_refresh = 2131624109;

        public static final int ssdk_oks_refreshing = 2131624110;

        public static final int ssdk_oks_release_to_refresh = 2131624111;

        public static final int ssdk_oks_share = 2131624112;

        public static final int ssdk_oks_share_canceled = 2131624113;

        public static final int ssdk_oks_share_completed = 2131624114;

        public static final int ssdk_oks_share_failed = 2131624115;

        public static final int ssdk_oks_sharing = 2131624116;

        public static final int ssdk_pinterest = 2131624117;

        public static final int ssdk_pinterest_client_inavailable = 2131624118;

        public static final int ssdk_pocket = 2131624119;

        public static final int ssdk_qq = 2131624120;

        public static final int ssdk_qq_client_inavailable = 2131624121;

        public static final int ssdk_qzone = 2131624122;

        public static final int ssdk_renren = 2131624123;

        public static final int ssdk_share_to_baidutieba = 2131624124;

        public static final int ssdk_share_to_mingdao = 2131624125;

        public static final int ssdk_share_to_qq = 2131624126;

        public static final int ssdk_share_to_qzone = 2131624127;

        public static final int ssdk_share_to_qzone_default = 2131624128;

        public static final int ssdk_shortmessage = 2131624129;

        public static final int ssdk_sinaweibo = 2131624130;

        public static final int ssdk_sohumicroblog = 2131624131;

        public static final int ssdk_sohusuishenkan = 2131624132;

        public static final int ssdk_symbol_ellipsis = 2131624133;

        public static final int ssdk_tencentweibo = 2131624134;

        public static final int ssdk_tumblr = 2131624135;

        public static final int ssdk_twitter = 2131624136;

        public static final int ssdk_use_login_button = 2131624137;

        public static final int ssdk_vkontakte = 2131624138;

        public static final int ssdk_website = 2131624139;

        public static final int ssdk_wechat = 2131624140;

        public static final int ssdk_wechat_client_inavailable = 2131624141;

        public static final int ssdk_wechatfavorite = 2131624142;

        public static final int ssdk_wechatmoments = 2131624143;

        public static final int ssdk_weibo_oauth_regiseter = 2131624144;

        public static final int ssdk_weibo_upload_content = 2131624145;

        public static final int ssdk_whatsapp = 2131624146;

        public static final int ssdk_whatsapp_client_inavailable = 2131624147;

        public static final int ssdk_yixin = 2131624148;

        public static final int ssdk_yixin_client_inavailable = 2131624149;

        public static final int ssdk_yixinmoments = 2131624150;

        public static final int ssdk_youdao = 2131624151;
    }

    public static final class style {
        public static final int AnimBottom = 2131689474;

        public static final int PopupAnimation = 2131689641;
    }
}
