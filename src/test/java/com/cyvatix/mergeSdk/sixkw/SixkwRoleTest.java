package com.cyvatix.mergeSdk.sixkw;

import com.welbelix.start.Device;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SixkwRoleTest {

    @Test
    public void eachRoleSubmitReachesTheMergeServerWithTheUser() throws Exception {
        Device device = SixkwDemo.loggedIn();
        SixkwDemo.submitRole(device, 0, 1, 2, 3, 4);

        assertEquals(5, SixkwDemo.merge().roles.size());
        JSONObject levelUp = SixkwDemo.merge().roles.get(3);
        assertEquals(4, levelUp.getInt("dataType"));
        assertEquals("hero", levelUp.getString("roleName"));
        assertEquals("3", levelUp.getString("payLevel"));
        assertEquals(SixkwDemo.merge().accounts.values().iterator().next().uid, levelUp.getInt("userID"));
    }
}
