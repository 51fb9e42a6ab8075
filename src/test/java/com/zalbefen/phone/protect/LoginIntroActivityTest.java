package com.zalbefen.phone.protect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;


import androidx.viewpager.widget.ViewPager;

import com.zalbefen.phone.protect.shared.DataShared;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginIntroActivityTest {

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
    }

    @Test
    public void withoutStoredIdShowsTheIntroPager() {
        LoginIntroActivity activity = Robolectric.buildActivity(LoginIntroActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ViewPager pager = activity.findViewById(R.id.viewPager);
        assertEquals(6, pager.getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.contIntro).getVisibility());
        TextView subscribe = activity.findViewById(R.id.subscribeFor);
        assertEquals("Subscribe for $4.99 monthly", subscribe.getText().toString());
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void storedIdGoesStraightToTheMainScreen() {
        new DataShared(RuntimeEnvironment.getApplication()).getShared().edit()
                .putString(DataShared.SUBSCRIPTION_ID, "sub-1").commit();

        LoginIntroActivity activity = Robolectric.buildActivity(LoginIntroActivity.class).setup().get();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
