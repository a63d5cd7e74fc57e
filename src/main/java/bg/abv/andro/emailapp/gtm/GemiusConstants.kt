/*
 * Keeps the Gemius hit collector host and the script and event identifiers as compile-time
 * constants.
 */
package bg.abv.andro.emailapp.gtm

class GemiusConstants {

    companion object {
        const val GEMIUS_HIT_COLLECTOR_HOST = "https://gabg.hit.gemius.pl"
        const val GEMIUS_SCRIPT_IDENTIFIER = "GEMIUS_IDENTIFIER_PLACEHOLDER"
        const val GEMIUS_EVENT_IDENTIFIER = "GEMIUS_IDENTIFIER_PLACEHOLDER"
    }

}
