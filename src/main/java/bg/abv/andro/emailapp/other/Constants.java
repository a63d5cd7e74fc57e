/*
 * Holds the app's shared fixed values: HTTPS endpoints on the account host and on the mail API
 * host, OAuth grant types and client id, date patterns, and integer codes for folders, message
 * actions, compose modes, recipient fields and activity request codes. Nothing here runs. Callers
 * combine these values, for example by posting to the token URL with one of the grant types, or by
 * comparing a folder id against the fixed system ids. Almost every value is public and final, so
 * changing one changes every caller at once.
 */
package bg.abv.andro.emailapp.other;

public class Constants {
    /**
     * A key and one of its values for an attachment type; nothing in this class ties them together
     * except their names.
     */
    public static final String ATTACHMENT_TYPE_KEY = "abvattachmenttype";
    public static final String ATTACHMENT_TYPE_CAMERA_PHOTO = "abvcamerapic";

    /**
     * Base of the mail API host; the endpoint constants below spell the host out in full instead
     * of building on this prefix, so a host change has to be made in each string.
     */
    public static final String URL_PREFIX = "https://apis.abv.bg";
    /**
     * Login and token refresh use the identical endpoint string; as in OAuth, the grant type sent
     * with the request (GRANT_TYPE_PASSWORD or GRANT_TYPE_REFRESH_TOKEN below) selects the flow.
     */
    public static final String API_LOGIN_URL = "https://passport.abv.bg/sc/oauth/token";
    public static final String API_REGISTRATION_URL = "https://passport.abv.bg/app/profiles/prest/nativeclient/registration";
    public static final String API_LOGOUT_URL = "https://passport.abv.bg/sc/oauth/token/revoke";
    public static final String API_REFRESH_TOKEN_URL = "https://passport.abv.bg/sc/oauth/token";
    public static final String API_BOOSTRAP_URL = "https://apis.abv.bg/mobile/sc/bootstrap";
    public static final String API_CAPTCHA_LOAD_URL = "https://passport.abv.bg/app/profiles/nativeclient/captcha";
    public static final String API_FOLDERS_URL = "https://apis.abv.bg/mobile/sc/folders/get/all";
    public static final String API_INBOX_URL = "https://apis.abv.bg/mobile/sc/messages/get/list";
    public static final String API_GET_NAD_MSG_URL = "https://apis.abv.bg/mobile/sc/nadmessages/get/list";
    public static final String API_LOST_PASSWORD = "https://passport.abv.bg/app/profiles/lostpass";

    /**
     * Upload, download and delete for attachments share one path prefix and differ only in the
     * last segment.
     */
    public static final String API_ATTACHMENT_UPLOAD_URL = "https://apis.abv.bg/mobile/sc/attachment/upload";
    public static final String API_ATTACHMENT_DOWNLOAD_URL = "https://apis.abv.bg/mobile/sc/attachment/get";
    public static final String API_ATTACHMENT_DELETE_URL = "https://apis.abv.bg/mobile/sc/attachment/delete";

    public static final String API_MOVE_MSGS_URL = "https://apis.abv.bg/mobile/sc/messages/move";
    public static final String API_DELETE_MSGS_URL = "https://apis.abv.bg/mobile/sc/messages/delete";
    public static final String API_MARK_READ_URL = "https://apis.abv.bg/mobile/sc/messages/mark/read";
    public static final String API_MARK_SPAM_URL = "https://apis.abv.bg/mobile/sc/messages/mark/spam";
    public static final String API_PHISHING_URL = "https://apis.abv.bg/mobile/sc/messages/mark/phishing";
    public static final String API_SEARCH_MSGS_URL = "https://apis.abv.bg/mobile/sc/messages/get/list/search";
    public static final String API_OPEN_MSG_URL = "https://apis.abv.bg/mobile/sc/message/get";
    public static final String API_CONTACTS_GET_ALL = "https://apis.abv.bg/mobile/sc/contacts/get/all/with/email";
    public static final String API_CONTACTS_ADD = "https://apis.abv.bg/mobile/sc/contact/add";

    public static final String API_THUMBNAIL_LOAD_URL = "https://apis.abv.bg/mobile/sc/attachment/get/thumb";

    /**
     * Compose data endpoints, one per way a message is started; the _v2 in the draft and forward
     * paths is part of the path itself.
     */
    public static final String API_COMPOSE_MSG_GET_URL = "https://apis.abv.bg/mobile/sc/message/get/data/compose";
    public static final String API_COMPOSE_MSG_REPLY_URL = "https://apis.abv.bg/mobile/sc/message/get/data/reply";
    public static final String API_COMPOSE_MSG_DRAFT_URL = "https://apis.abv.bg/mobile/sc/message/get/data/draft_v2";
    public static final String API_COMPOSE_MSG_FORWARD_URL = "https://apis.abv.bg/mobile/sc/message/get/data/forward_v2";

    /**
     * Sending and saving as a draft post to separate endpoints.
     */
    public static final String API_COMPOSE_MSG_SEND_HTML = "https://apis.abv.bg/mobile/sc/message/send";
    public static final String API_DRAFT_SAVE_HTML = "https://apis.abv.bg/mobile/sc/message/send/save/to/draft";

    public static final String API_PUSH_NOTIF_REG = "https://apis.abv.bg/mobile/sc/settings/pushnotifications/registration";
    public static final String API_PUSH_NOTIF_SETTINGS_GET = "https://apis.abv.bg/mobile/sc/settings/pushnotifications/get";
    public static final String API_PUSH_NOTIF_SETTINGS_UPDATE = "https://apis.abv.bg/mobile/sc/settings/pushnotifications/update";

    public static final String API_SETTINGS_GET = "https://apis.abv.bg/mobile/sc/settings/get";
    public static final String API_SETTINGS_SIG_GET = "https://apis.abv.bg/mobile/sc/settings/signature/get";
    public static final String API_SETTINGS_SIG_UPDATE = "https://apis.abv.bg/mobile/sc/settings/signature/update/plain";
    public static final String API_SETTINGS_COPYSENTMSG_UPDATE = "https://apis.abv.bg/mobile/sc/settings/copysentmessage/update";
    public static final String API_SETTINGS_BLOCKIMGS_UPDATE = "https://apis.abv.bg/mobile/sc/settings/blockimages/update";
    public static final String API_SETTINGS_AUTOREPLY_GET = "https://apis.abv.bg/mobile/sc/settings/autoreply/get";
    public static final String API_SETTINGS_AUTOREPLY_UPDATE = "https://apis.abv.bg/mobile/sc/settings/autoreply/update";

    /**
     * Folder operations share the folder path prefix and differ only in the final verb segment.
     */
    public static final String API_FOLDER_EMPTY = "https://apis.abv.bg/mobile/sc/folder/empty";
    public static final String API_FOLDER_CREATE = "https://apis.abv.bg/mobile/sc/folder/create";
    public static final String API_FOLDER_RENAME = "https://apis.abv.bg/mobile/sc/folder/rename";
    public static final String API_FOLDER_DELETE = "https://apis.abv.bg/mobile/sc/folder/delete";
    public static final String API_FOLDER_GET = "https://apis.abv.bg/mobile/sc/folder/get";

    public static final String API_RECOVERY_PROFILE_DATA_GET = "https://apis.abv.bg/mobile/sc/profile/get/data";
    public static final String API_RECOVERY_PROFILE_RECREATE_MAILBOX = "https://apis.abv.bg/mobile/sc/profile/recreate/mailbox";

    //GEMIUS
    public static final String GEMIUS_HIT_COLLECTOR_HOST = "https://gabg.hit.gemius.pl";
    public static final String GEMIUS_SCRIPT_IDENTIFIER = "YOUR_GEMIUS_IDENTIFIER";
    public static final String GEMIUS_EVENT_IDENTIFIER = "YOUR_GEMIUS_IDENTIFIER";

    /**
     * Grant types and client id sent to the token endpoints; these are protocol values, not
     * labels, so they can't be renamed freely.
     */
    public static final String GRANT_TYPE_PASSWORD = "nativeclient_password";
    public static final String GRANT_TYPE_REFRESH_TOKEN = "nativeclient_refresh_token";
    public static final String GRANT_TYPE_RECREATED_MAILBOX = "nativeclient_recreated_mailbox";
    public static final String APP_CLIENT_ID = "abv-mobile-apps";

    public static final String ABV_TERMS_URL = "https://passport.abv.bg/app/profiles/resources/terms/terms.html";
    /**
     * Both ad URLs end in an open act= query parameter, so callers append its value directly.
     */
    public static final String INBOX_AD_URL = "https://bimg.abv.bg/a/r.html?p=18&act=";
    public static final String INBOX_AD_URL_KITKAT = "https://bimg.abv.bg/a/r2.html?act=";
    public static final String PHISHING_DETAILS_URL = "https://blog.abv.bg/%d0%b0%d0%b1%d0%b2-%d1%81%d1%8a%d0%b2%d0%b5%d1%82%d0%b8-%d0%be%d1%82%d0%b3%d0%be%d0%b2%d0%b0%d1%80%d1%8f-%d0%bd%d0%b0-%d0%b2%d1%8a%d0%bf%d1%80%d0%be%d1%81%d0%b0-%d0%ba/";
    /**
     * The market: scheme is the Android form that opens this package's store listing in an
     * installed store app.
     */
    public static final String APP_MARKET = "market://details?id=bg.abv.andro.emailapp";

    /**
     * Matches a local part of letters, digits and the listed symbols, optionally split by single
     * dots, then @, then one or more labels each followed by a dot, then a final label; each label
     * starts and ends with a letter or digit and may hold hyphens only inside. Two dots in a row
     * fail because every dot must be followed by at least one allowed character, and a domain with
     * no dot fails because at least one label-plus-dot is required. The field isn't final, so it
     * can be reassigned at runtime.
     */
    public static String EMAIL_VALIDATION_REGEX = "[a-zA-Z0-9!#$%&'*+/=?^_`{|}~-]+(?:\\.[a-zA-Z0-9!#$%&'*+/=?^_`{|}~-]+)*@(?:[a-zA-Z0-9](?:[a-zA-Z0-9-]*[a-zA-Z0-9])?\\.)+[a-zA-Z0-9](?:[a-zA-Z0-9-]*[a-zA-Z0-9])?";

    /**
     * Patterns use java.text.SimpleDateFormat syntax: MM is the month and mm the minutes, and HH
     * is the 24-hour clock; the two message patterns put the day first, and the _NAD one drops the
     * time.
     */
    public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    public static final String DATE_FORMAT_MSG = "dd-MM-yyyy HH:mm";
    public static final String DATE_FORMAT_MSG_NAD = "dd-MM-yyyy";

    /**
     * Distinct codes that tell apart the two captcha cases.
     */
    public static final int CAPTCHA_LOGIN = 1;
    public static final int CAPTCHA_REG = 2;

    /**
     * Fixed folder ids; the system folders use multiples of ten, and the two negative values can
     * never equal any of them.
     */
    public static final long FOLDER_DRAFT_ID = 30;
    public static final long FOLDER_INBOX_ID = 10;
    public static final long FOLDER_SEARCH_ID = -999;
    public static final long FOLDER_SPAM_ID = 40;
    public static final long FOLDER_SENT_ID = 20;
    public static final long FOLDER_TRASH_ID = 90;
    public static final long FOLDER_USER_SECTION = -1;

    /**
     * Read as milliseconds, these give 15 seconds for connecting and reading and 3 seconds for the
     * exit button.
     */
    public static final int HTTP_CONNECT_TIMEOUT = 15000;
    public static final int HTTP_READ_TIMEOUT = 15000;
    public static final int EXIT_BUTTON_TIMEOUT = 3000;

    /**
     * Read flag: 0 means read and 1 means unread; MESSAGE_HAS_ATTACHMENT below also uses 1 as its
     * true value.
     */
    public static final int MESSAGE_READ = 0;
    public static final int MESSAGE_UNREAD = 1;

    public static final int MESSAGE_REPLY = 1;
    public static final int MESSAGE_FORWARD = 1;

    /**
     * Message action codes 1 to 5, each distinct, so a single int can select one action.
     */
    public static final int MESSAGE_MARK = 1;
    public static final int MESSAGE_MOVE = 2;
    public static final int MESSAGE_SPAM_NOSPAM = 3;
    public static final int MESSAGE_DELETE = 4;
    public static final int MESSAGE_PHISHING = 5;

    public static final int CONTACT_SORT_EMAIL = 30;

    /**
     * Compose mode codes 1 to 5; COMPOSE_NEW further down is 0, so all six modes stay distinct.
     */
    public static final int COMPOSE_REPLY = 1;
    public static final int COMPOSE_REPLYALL = 2;
    public static final int COMPOSE_FORWARD = 3;
    public static final int COMPOSE_DRAFT = 4;
    public static final int COMPOSE_SHARE = 5;

    public static final int MAX_CACHED_EMAILS = 50;

    /**
     * Request codes for activity results; they differ from each other (30, 10, 90) so a result
     * handler can tell which request returned.
     */
    public static final int REQUESTCODE_FILE_SELECT = 30;
    public static final int REQUESTCODE_INBOX_REFRESH = 10;
    public static final int REQUEST_IMAGE_CAPTURE = 90;

    public static final int MESSAGE_HAS_ATTACHMENT = 1;

    public static final String APP_ID_TAG = "abvemailapp";
    public static final String APP_OS_ID = "1";
    public static final String APP_ID = "59831020";

    /**
     * Recipient field indices 0, 1 and 2, usable as positions in a three-entry array or list.
     */
    public static final int contactsTo = 0;
    public static final int contactsCc = 1;
    public static final int contactsBcc = 2;

    public static final int COMPOSE_NEW = 0;

    public static final int MSG_COUNT_LIMIT = 35;
    public static final int UPLOAD_SYSTEM_ERROR = -9;

    private static final String PASSPORT_PREFIX = "https://passport.abv.bg";
}
