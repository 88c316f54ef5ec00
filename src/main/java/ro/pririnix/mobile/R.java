package ro.pririnix.mobile;

public final class R {

    public static final class color {
        public static int bootsplash_background = 2131099692;
        public static int bootsplash_background_dark = 2131099693;
        public static int colorPrimary = 2131099714;
        public static int colorPrimaryDark = 2131099715;
        public static int ic_launcher_background = 2131099802;
        public static int iconBackground = 2131099803;
        public static int splashscreen_background = 2131100495;

        private color() {
        }
    }

    public static final class drawable {
        public static int assets_bootsplash_logo = 2131230846;
        public static int assets_brico_bootsplash_logo = 2131230847;
        public static int bootsplash_logo = 2131230852;
        public static int camera = 2131230862;
        public static int cart = 2131230867;
        public static int favorites = 2131231000;
        public static int ic_stat_onesignal_default = 2131231033;
        public static int node_modules_reactnativecalendars_src_calendar_img_next = 2131231182;
        public static int node_modules_reactnativecalendars_src_calendar_img_previous = 2131231183;
        public static int node_modules_reactnativecalendars_src_img_down = 2131231184;
        public static int node_modules_reactnativecalendars_src_img_up = 2131231185;
        public static int node_modules_reactnativemaplink_lib_images_applemaps = 2131231186;
        public static int node_modules_reactnativemaplink_lib_images_citymapper = 2131231187;
        public static int node_modules_reactnativemaplink_lib_images_dgis = 2131231188;
        public static int node_modules_reactnativemaplink_lib_images_gett = 2131231189;
        public static int node_modules_reactnativemaplink_lib_images_googlemaps = 2131231190;
        public static int node_modules_reactnativemaplink_lib_images_here = 2131231191;
        public static int node_modules_reactnativemaplink_lib_images_kakaomap = 2131231192;
        public static int node_modules_reactnativemaplink_lib_images_liftago = 2131231193;
        public static int node_modules_reactnativemaplink_lib_images_lyft = 2131231194;
        public static int node_modules_reactnativemaplink_lib_images_mapsme = 2131231195;
        public static int node_modules_reactnativemaplink_lib_images_mapycz = 2131231196;
        public static int node_modules_reactnativemaplink_lib_images_moovit = 2131231197;
        public static int node_modules_reactnativemaplink_lib_images_navermap = 2131231198;
        public static int node_modules_reactnativemaplink_lib_images_osmand = 2131231199;
        public static int node_modules_reactnativemaplink_lib_images_petalmaps = 2131231200;
        public static int node_modules_reactnativemaplink_lib_images_sygic = 2131231201;
        public static int node_modules_reactnativemaplink_lib_images_tmap = 2131231202;
        public static int node_modules_reactnativemaplink_lib_images_transit = 2131231203;
        public static int node_modules_reactnativemaplink_lib_images_truckmap = 2131231204;
        public static int node_modules_reactnativemaplink_lib_images_uber = 2131231205;
        public static int node_modules_reactnativemaplink_lib_images_waze = 2131231206;
        public static int node_modules_reactnativemaplink_lib_images_yandex = 2131231207;
        public static int node_modules_reactnativemaplink_lib_images_yandexmaps = 2131231208;
        public static int node_modules_reactnativemaplink_lib_images_yandextaxi = 2131231209;
        public static int node_modules_reactnativeratings_dist_images_airbnbstar = 2131231210;
        public static int node_modules_reactnativeratings_dist_images_airbnbstarselected = 2131231211;
        public static int node_modules_reactnativeratings_dist_images_bell = 2131231212;
        public static int node_modules_reactnativeratings_dist_images_heart = 2131231213;
        public static int node_modules_reactnativeratings_dist_images_rocket = 2131231214;
        public static int node_modules_reactnativeratings_dist_images_star = 2131231215;
        public static int node_modules_reactnavigation_elements_src_assets_backicon = 2131231216;
        public static int node_modules_reactnavigation_elements_src_assets_backiconmask = 2131231217;
        public static int node_modules_rnfootprintstracking_lib_module_assets_close = 2131231218;
        public static int shops = 2131231241;
        public static int splashscreen = 2131231242;
        public static int splashscreen_image = 2131231243;
        public static int src_brands_pririnix_assets_images_2xdifferencesuccess = 2131231244;
        public static int src_brands_pririnix_assets_images_account = 2131231245;
        public static int src_brands_pririnix_assets_images_accountavatar = 2131231246;
        public static int src_brands_pririnix_assets_images_accountdeleted = 2131231247;
        public static int src_brands_pririnix_assets_images_add_to_cart = 2131231248;
        public static int src_brands_pririnix_assets_images_pririnix_fundatie = 2131231249;
        public static int src_brands_pririnix_assets_images_bigvector = 2131231250;
        public static int src_brands_pririnix_assets_images_biometric = 2131231251;
        public static int src_brands_pririnix_assets_images_bluevector = 2131231252;
        public static int src_brands_pririnix_assets_images_call = 2131231253;
        public static int src_brands_pririnix_assets_images_card = 2131231254;
        public static int src_brands_pririnix_assets_images_card_ccv = 2131231255;
        public static int src_brands_pririnix_assets_images_chat = 2131231256;
        public static int src_brands_pririnix_assets_images_checkoutsuccess = 2131231257;
        public static int src_brands_pririnix_assets_images_communication = 2131231258;
        public static int src_brands_pririnix_assets_images_compareactive = 2131231259;
        public static int src_brands_pririnix_assets_images_congratulations = 2131231260;
        public static int src_brands_pririnix_assets_images_copy_button = 2131231261;
        public static int src_brands_pririnix_assets_images_credex = 2131231262;
        public static int src_brands_pririnix_assets_images_credexbanner = 2131231263;
        public static int src_brands_pririnix_assets_images_credexbannerwithlogo = 2131231264;
        public static int src_brands_pririnix_assets_images_defaultcard = 2131231265;
        public static int src_brands_pririnix_assets_images_defaultpromobanner = 2131231266;
        public static int src_brands_pririnix_assets_images_defaultpromobannerbrico = 2131231267;
        public static int src_brands_pririnix_assets_images_deletecompareproduct = 2131231268;
        public static int src_brands_pririnix_assets_images_donation = 2131231269;
        public static int src_brands_pririnix_assets_images_download = 2131231270;
        public static int src_brands_pririnix_assets_images_emptycomments = 2131231271;
        public static int src_brands_pririnix_assets_images_emptyheart = 2131231272;
        public static int src_brands_pririnix_assets_images_emptystar = 2131231273;
        public static int src_brands_pririnix_assets_images_emptywishlist = 2131231274;
        public static int src_brands_pririnix_assets_images_error = 2131231275;
        public static int src_brands_pririnix_assets_images_extradiscount = 2131231276;
        public static int src_brands_pririnix_assets_images_feedbackicon = 2131231277;
        public static int src_brands_pririnix_assets_images_fullheart = 2131231278;
        public static int src_brands_pririnix_assets_images_fullstar = 2131231279;
        public static int src_brands_pririnix_assets_images_fundingcredex = 2131231280;
        public static int src_brands_pririnix_assets_images_fundingoney = 2131231281;
        public static int src_brands_pririnix_assets_images_giftcard = 2131231282;
        public static int src_brands_pririnix_assets_images_giftcardbanner = 2131231283;
        public static int src_brands_pririnix_assets_images_giftcardbannerbrico = 2131231284;
        public static int src_brands_pririnix_assets_images_giftcardbrico = 2131231285;
        public static int src_brands_pririnix_assets_images_gray_plus = 2131231286;
        public static int src_brands_pririnix_assets_images_greenvector = 2131231287;
        public static int src_brands_pririnix_assets_images_grid = 2131231288;
        public static int src_brands_pririnix_assets_images_iconbillingaddress = 2131231289;
        public static int src_brands_pririnix_assets_images_icondeliveryaddress = 2131231290;
        public static int src_brands_pririnix_assets_images_iconeditform = 2131231291;
        public static int src_brands_pririnix_assets_images_iconlogoqr = 2131231292;
        public static int src_brands_pririnix_assets_images_info = 2131231293;
        public static int src_brands_pririnix_assets_images_like = 2131231294;
        public static int src_brands_pririnix_assets_images_locationarrow = 2131231295;
        public static int src_brands_pririnix_assets_images_logofacebook = 2131231296;
        public static int src_brands_pririnix_assets_images_logogoogle = 2131231297;
        public static int src_brands_pririnix_assets_images_monitor = 2131231298;
        public static int src_brands_pririnix_assets_images_notifications = 2131231299;
        public static int src_brands_pririnix_assets_images_oneyinfo1 = 2131231300;
        public static int src_brands_pririnix_assets_images_oneyinfo2 = 2131231301;
        public static int src_brands_pririnix_assets_images_oneylogo = 2131231302;
        public static int src_brands_pririnix_assets_images_orangevector = 2131231303;
        public static int src_brands_pririnix_assets_images_package = 2131231304;
        public static int src_brands_pririnix_assets_images_play = 2131231305;
        public static int src_brands_pririnix_assets_images_redvector = 2131231306;
        public static int src_brands_pririnix_assets_images_report = 2131231307;
        public static int src_brands_pririnix_assets_images_resealedbanner = 2131231308;
        public static int src_brands_pririnix_assets_images_resealedbannerbrico = 2131231309;
        public static int src_brands_pririnix_assets_images_reserve_to_store = 2131231310;
        public static int src_brands_pririnix_assets_images_reviewsaccount = 2131231311;
        public static int src_brands_pririnix_assets_images_reviewstar = 2131231312;
        public static int src_brands_pririnix_assets_images_roundcheckedicon = 2131231313;
        public static int src_brands_pririnix_assets_images_rounduncheckedicon = 2131231314;
        public static int src_brands_pririnix_assets_images_send = 2131231315;
        public static int src_brands_pririnix_assets_images_sgricon = 2131231316;
        public static int src_brands_pririnix_assets_images_shield = 2131231317;
        public static int src_brands_pririnix_assets_images_smallchecked = 2131231318;
        public static int src_brands_pririnix_assets_images_star = 2131231319;
        public static int src_brands_pririnix_assets_images_starlist = 2131231320;
        public static int src_brands_pririnix_assets_images_staticbanner = 2131231321;
        public static int src_brands_pririnix_assets_images_trashcan = 2131231322;
        public static int src_brands_pririnix_assets_images_truck = 2131231323;
        public static int src_brands_pririnix_assets_images_twox = 2131231324;
        public static int src_brands_pririnix_assets_images_uncheckedicon = 2131231325;
        public static int src_brands_pririnix_assets_images_update_app = 2131231326;
        public static int src_brands_pririnix_assets_images_verified = 2131231327;
        public static int src_brands_pririnix_assets_images_visamastercard = 2131231328;
        public static int src_brands_pririnix_assets_images_voucher = 2131231329;
        public static int src_brands_pririnix_assets_images_warning = 2131231330;
        public static int src_brands_pririnix_assets_images_warning_info = 2131231331;
        public static int src_brands_pririnix_assets_images_warranty = 2131231332;
        public static int src_brands_pririnix_assets_images_welcome = 2131231333;
        public static int src_brands_pririnix_assets_images_welcomebanner = 2131231334;
        public static int src_brands_pririnix_assets_images_whitecart = 2131231335;
        public static int src_brands_pririnix_assets_images_whitecompare = 2131231336;
        public static int src_brands_pririnix_assets_images_youtube = 2131231337;
        public static int src_brands_pririnix_assets_telesalesbanner = 2131231338;

        private drawable() {
        }
    }

    public static final class integer {
        public static int react_native_dev_server_port = 2131427397;

        private integer() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131689472;
        public static int ic_launcher_foreground = 2131689473;
        public static int ic_launcher_monochrome = 2131689474;
        public static int ic_launcher_round = 2131689475;

        private mipmap() {
        }
    }

    public static final class string {
        public static int ANDROID_APPLICATION_ID = 2131886080;
        public static int APP_VERSION_CODE = 2131886081;
        public static int APP_VERSION_NAME = 2131886082;
        public static int BANNERS_CDN_URL = 2131886083;
        public static int BASE_URL = 2131886084;
        public static int CODE_PUSH_APK_BUILD_TIME = 2131886085;
        public static int DOMAIN_BASE_URL = 2131886086;
        public static int ENV_NAME = 2131886087;
        public static int FENRIR_URL = 2131886088;
        public static int FOOTPRINTS_KEY = 2131886089;
        public static int FOOTPRINTS_URL = 2131886090;
        public static int HOMEPAGE_BANNERS_ID = 2131886091;
        public static int ONESIGNAL = 2131886092;
        public static int SENTRY_ENV = 2131886093;
        public static int SHOP_IN_SHOP_BANNERS_ID = 2131886094;
        public static int SKIP_ORDER_EXPORT = 2131886095;
        public static int STORE_ANDROID_URL = 2131886096;
        public static int STORE_HUAWEI_URL = 2131886097;
        public static int STORE_IOS_URL = 2131886098;
        public static int WEBSITE_CODE = 2131886099;
        public static int WEBSITE_SELLER_ID = 2131886100;
        public static int appCenterAnalytics_whenToEnableAnalytics = 2131886135;
        public static int appCenterCrashes_whenToSendCrashes = 2131886136;
        public static int app_name = 2131886137;
        public static int build_config_package = 2131886159;
        public static int default_web_client_id = 2131886474;
        public static int expo_splash_screen_resize_mode = 2131886555;
        public static int expo_splash_screen_status_bar_translucent = 2131886556;
        public static int facebook_app_id = 2131886560;
        public static int facebook_client_token = 2131886561;
        public static int fb_login_protocol_scheme = 2131886565;
        public static int gcm_defaultSenderId = 2131886574;
        public static int google_api_key = 2131886578;
        public static int google_app_id = 2131886579;
        public static int google_crash_reporting_api_key = 2131886580;
        public static int google_storage_bucket = 2131886581;
        public static int project_id = 2131886736;
        public static int website_code = 2131886773;

        private string() {
        }
    }

    public static final class style {
        public static int AdyenCheckout = 2131951617;
        public static int AppTheme = 2131951876;
        public static int BootTheme = 2131952171;
        public static int ResetEditText = 2131952274;
        public static int Theme_App_SplashScreen = 2131952500;

        private style() {
        }
    }

    public static final class xml {
        public static int network_security_config = 2132082693;

        private xml() {
        }
    }

    private R() {
    }
}
