/*
 * Collects the Tag Manager container id and the string keys for events and clicks. EV_ constants
 * are path-style screen names grouped by area, and CK_ constants are dash-separated click names.
 * All of them are compile-time constants in a companion object, so callers read them as
 * GtmConstants.X without creating an instance.
 */
package bg.abv.andro.emailapp.gtm

class GtmConstants {

    companion object {

        /**
         * Identifier of the Tag Manager container. It is the only constant here with an explicit
         * String type, which matches the inferred type of the rest.
         */
        const val GTM_CONTAINER_ID: String = "GTM_CONTAINER_ID_PLACEHOLDER"

        /**
         * Screen paths take the form /area/screen. For example, /login/login is the login screen
         * and /login/wrong-credentials is a rejected login.
         */
        const val EV_LOGIN = "/login/login"
        const val EV_LOGIN_WRONG_CRED = "/login/wrong-credentials"

        const val EV_REGISTRATION = "/registration/registration"
        const val EV_REGISTRATION_WRONG = "/registration/wrong-data"

        const val EV_RECOVERY = "/recovery/recover"

        const val EV_MAILBOX_INBOX = "/mailbox/inbox"
        const val EV_MAILBOX_SENT = "/mailbox/sent"
        const val EV_MAILBOX_TRASH = "/mailbox/trash"
        const val EV_MAILBOX_DRAFT = "/mailbox/drafts"
        const val EV_MAILBOX_SPAM = "/mailbox/spam"
        /**
         * A fixed path with no folder name in it, so every user folder is reported under the same
         * key.
         */
        const val EV_MAILBOX_USERFOLDER = "/mailbox/user-folder"
        const val EV_MAILBOX_SEARCH = "/mailbox/search"

        const val EV_COMPOSE_COMPOSE = "/compose/compose"
        const val EV_COMPOSE_SHARE = "/compose/root-share"

        /**
         * These two read paths differ only in the reading pane layout, either on the right or off.
         */
        const val EV_READ_PANE_RIGHT = "/readmessage/reading-pane-on-right"
        const val EV_READ_PANE_OFF = "/readmessage/reading-pane-off"

        const val EV_SETTINGS_MAIN = "/settings/main"

        const val EV_CONTACTS_MAIN = "/contacts/main"
        const val EV_CONTACTS_ADD = "/contacts/add"

        /**
         * These are the two reading-pane paths above with /root-notification appended.
         */
        const val EV_READ_NOTIF_PANE_RIGHT = "/readmessage/reading-pane-on-right/root-notification"
        const val EV_READ_NOTIF_PANE_OFF = "/readmessage/reading-pane-off/root-notification"



        /**
         * Click names drop the leading slash and join area and action with dashes, as in
         * compose-send.
         */
        const val CK_COMPOSE_SEND = "compose-send"
        const val CK_COMPOSE_DRAFT = "compose-draft"
        const val CK_COMPOSE_CANCEL = "compose-cancel"
        const val CK_COMPOSE_MORE = "compose-more"
        const val CK_COMPOSE_ATTACH = "compose-attach"
        const val CK_COMPOSE_ATTACH_DOX = "compose-attach-dox"
        const val CK_COMPOSE_CONTACTS_LIST = "compose-contacts-list"

        /**
         * Reading-screen clicks share the readmessage- prefix, just as the mailbox clicks below
         * share mailbox-.
         */
        const val CK_READ_REPLYALL = "readmessage-reply-all"
        const val CK_READ_REPLY = "readmessage-reply"
        const val CK_READ_FORWARD = "readmessage-forward"
        const val CK_READ_DELETE = "readmessage-delete"
        const val CK_READ_SPAM = "readmessage-spam"
        const val CK_READ_PHISHING = "readmessage-phishing"
        const val CK_READ_MOVE  = "readmessage-move"
        const val CK_READ_EXPAND = "readmessage-expand"
        const val CK_READ_NOT_SPAM = "readmessage-not-spam"
        const val CK_READ_MARK = "readmessage-mark"

        const val CK_MAILBOX_DELETE = "mailbox-delete"
        const val CK_MAILBOX_SPAM = "mailbox-spam"
        const val CK_MAILBOX_NOT_SPAM = "mailbox-not-spam"
        const val CK_MAILBOX_MOVE = "mailbox-move"
        const val CK_MAILBOX_SORT = "mailbox-sort"
        const val CK_MAILBOX_MARK = "mailbox-mark"

        /**
         * Filter clicks put the filter kind after the mailbox-filter- prefix.
         */
        const val CK_MAILBOXFILTER_ALL = "mailbox-filter-all"
        const val CK_MAILBOXFILTER_READ = "mailbox-filter-read"
        const val CK_MAILBOXFILTER_UNREAD = "mailbox-filter-unread"
        const val CK_MAILBOXFILTER_FLAG = "mailbox-filter-flag"
        const val CK_MAILBOXFILTER_ATTACHMENT = "mailbox-filter-attachment"

        /**
         * Profile change and logout have no area prefix.
         */
        const val CK_PROFILE_CHANGED = "profile-change"
        const val CK_LOGOUT = "logout"






    }

}
