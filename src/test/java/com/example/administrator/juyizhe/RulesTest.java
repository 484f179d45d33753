/*
 * Pins down three rules with Robolectric: a user saved through Utils keeps its name and its
 * password can be turned back, Version.isUpdate decides when an update is due, and SystemParams
 * reads false or 0 for keys never written.
 */
package com.example.administrator.juyizhe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.example.administrator.juyizhe.bean.User;
import com.example.administrator.juyizhe.bean.Version;
import com.example.administrator.juyizhe.util.MD5Utils;
import com.example.administrator.juyizhe.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the screens rest on: the saved user, the update check and the app's settings. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    private static Version version(String name) {
        Version version = new Version();
        version.setVersion(name);
        return version;
    }

    @Test
    public void savedUserKeepsItsNameAndGivesBackTheTypedPassword() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Before anything is saved, getUser gives null rather than an empty user.
        assertNull(Utils.getUser(app));
        Utils.saveUser(app, new User("股东01", "pa55-wörd"));
        User user = Utils.getUser(app);
        assertEquals("股东01", user.getUserName());
        // The password comes back in a stored form that MD5Utils.secret must turn back into the
        // typed text, non-ASCII letter included; the next line pins getMD5Str to a fixed lowercase
        // 32-digit hex digest.
        assertEquals("pa55-wörd", MD5Utils.secret(user.getUserPwd()));
        assertEquals("e10adc3949ba59abbe56e057f20f883e", MD5Utils.getMD5Str("123456"));
    }

    @Test
    public void updateOnlyForANewerServerVersion() {
        Version mine = version("1.9");
        assertTrue(mine.isUpdate(version("2.0"), mine));
        // Parts must compare as numbers: 1.10 is newer than 1.9 because 10 > 9, although as text
        // "1.10" sorts before "1.9"; 1.9.1 wins by having one more part.
        assertTrue(mine.isUpdate(version("1.10"), mine));
        assertTrue(mine.isUpdate(version("1.9.1"), mine));
        assertFalse(mine.isUpdate(version("1.9"), mine));
        assertFalse(mine.isUpdate(version("1.8.9"), mine));
        // With no server version there is never an update.
        assertFalse(mine.isUpdate(null, mine));
    }

    @Test
    public void settingsReadFalseAndZeroUntilSet() {
        SystemParams params = SystemParams.getInstance();
        assertFalse(params.getBoolean("isAutoLogin"));
        assertEquals(0, params.getInt("accounttype"));
        params.setBoolean("isRemember", true);
        params.setInt("accounttype", 1);
        assertTrue(params.getBoolean("isRemember"));
        assertEquals(1, params.getInt("accounttype"));
    }
}
