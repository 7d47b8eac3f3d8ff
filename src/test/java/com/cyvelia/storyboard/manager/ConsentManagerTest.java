package com.cyvelia.storyboard.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ConsentManagerTest {

    @Test
    public void versionsCompareNumericallyPartByPart() {
        assertTrue(ConsentManager.compareVersions("1.10", "1.9") > 0);
        assertEquals(0, ConsentManager.compareVersions("1.0", "1.0.0"));
        assertTrue(ConsentManager.compareVersions("1.0", "2") < 0);
    }
}
