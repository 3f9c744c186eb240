// Stand-in for commons-lang's RandomStringUtils under its shrunk name g.a.a.a.a_2, handing on to
// org.apache.commons.lang3.
package g.a.a.a;

import org.apache.commons.lang3.RandomStringUtils;

public class a_2 {
    /** count random decimal digits. */
    public static String d(int count) {
        return RandomStringUtils.randomNumeric(count);
    }
}
