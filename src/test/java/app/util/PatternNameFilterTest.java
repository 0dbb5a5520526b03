/*
 * Checks PatternNameFilter's modes: mode 0 accepts names starting with the pattern, mode 1 names
 * ending with it.
 */
package app.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.regex.Pattern;

import org.junit.Test;

public class PatternNameFilterTest {

    @Test
    public void prefixSuffixRegexAndDefault() {
        assertTrue(new PatternNameFilter("12-", 0).accept(null, "12-34.ctx"));
        assertFalse(new PatternNameFilter("12-", 0).accept(null, "x12-34.ctx"));
        assertTrue(new PatternNameFilter(".ctx", 1).accept(null, "12-34.ctx"));
        assertFalse(new PatternNameFilter(".ctx", 1).accept(null, "12-34.allData"));
        PatternNameFilter cpu = new PatternNameFilter();
        assertTrue(cpu.accept(null, "cpu0") && cpu.accept(null, "cpu12"));
        // The no-argument filter needs digits after "cpu" and nothing else.
        assertFalse(cpu.accept(null, "cpu") || cpu.accept(null, "cpufreq"));
    }
}
