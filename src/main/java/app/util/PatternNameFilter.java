/*
 * Filters file names by prefix, suffix or regular expression, chosen by mode.
 */
package app.util;

import java.io.File;
import java.io.FilenameFilter;
import java.io.Serializable;
import java.util.regex.Pattern;

public final class PatternNameFilter implements FilenameFilter {

    public final int mode;
    public final Serializable operand;

    /**
     * Defaults to full-match regex mode, so "cpu0" and "cpu12" pass while "cpufreq" does not.
     */
    public PatternNameFilter() {
        mode = 2;
        operand = Pattern.compile("^cpu[\\d]+$");
    }

    @Override
    public final boolean accept(File file, String name) {
        // Mode 0 tests prefix, 1 tests suffix, and any other value uses operand as a compiled
        // Pattern that must match the whole name.
        switch (mode) {
            case 0:
                return name.startsWith((String) operand);
            case 1:
                return name.endsWith((String) operand);
            default:
                return ((Pattern) operand).matcher(name).matches();
        }
    }

    /**
     * Stores a String operand, which fits modes 0 and 1.
     */
    public PatternNameFilter(String operand, int mode) {
        this.mode = mode;
        this.operand = operand;
    }
}
