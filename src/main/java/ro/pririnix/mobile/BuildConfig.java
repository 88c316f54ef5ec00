package ro.pririnix.mobile;

public final class BuildConfig {
    public static final String ANDROID_APPLICATION_ID = "ro.pririnix.mobile";
    public static final String APPLICATION_ID = "ro.pririnix.mobile";
    public static final String APP_VERSION_CODE = "428";
    public static final String APP_VERSION_NAME = "3.23.0";
    public static final String BANNERS_CDN_URL = "https://cdn.shop.example";
    public static final String BASE_URL = "https://shop.example";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String DOMAIN_BASE_URL = "shop.example";
    public static final String ENV_NAME = "Store";
    public static final String FENRIR_URL = "https://fenrir.shop.example";
    public static final String FLAVOR = "altexstore";
    public static final String FOOTPRINTS_KEY = "YOUR_FOOTPRINTS_KEY";
    public static final String FOOTPRINTS_URL = "https://footprints.shop.example";
    public static final String HOMEPAGE_BANNERS_ID = "51";
    public static final boolean IS_HERMES_ENABLED = true;
    public static final boolean IS_NEW_ARCHITECTURE_ENABLED = true;
    public static final String ONESIGNAL = "YOUR_ONESIGNAL_APP_ID";
    public static final String SENTRY_ENV = "store";
    public static final String SHOP_IN_SHOP_BANNERS_ID = "adebe594-6419-440d-8110-ce6b1dc6d9ef";
    public static final String SKIP_ORDER_EXPORT = "false";
    public static final String STORE_ANDROID_URL = "https://play.google.com/store/apps/details?id=ro.pririnix.mobile";
    public static final String STORE_HUAWEI_URL = "https://appgallery.huawei.com/app/C105193577";
    public static final String STORE_IOS_URL = "https://apps.apple.com/us/app/pririnix/id1577923046";
    public static final int VERSION_CODE = 428;
    public static final String VERSION_NAME = "3.23.0";
    public static final String WEBSITE_CODE = "pririnix";
    public static final String WEBSITE_SELLER_ID = "1";
}
