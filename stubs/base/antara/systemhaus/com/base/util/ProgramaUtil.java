/*
 * Stand-in for the maker's base library (antara.systemhaus.com.base), which no registry serves:
 * this program's code, by which the server filters stock operation suggestions.
 */
package antara.systemhaus.com.base.util;

public final class ProgramaUtil {

    public static final String CDPROGRAMA = "VOLUME_LOCATION_TRANSFER";

    private ProgramaUtil() {}
}
