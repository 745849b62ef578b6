package com.valvofen.nwapt.jobs;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valvofen.nwapt.AppTest;
import com.valvofen.nwapt.utils.AppDataUtil;

import org.junit.After;
import org.junit.Before;

import java.time.Clock;
import java.time.LocalDate;
import java.time.ZoneId;

/** Base of the browsing tests (each starts as a new user), with the steps they share. */
abstract class BrowseSteps extends AppTest {
    static void clickRow(View list, int position) {
        ((RecyclerView) list).findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /** The Intent the activity started last, checked to be for this screen. */
    static Intent started(Activity activity, Class<?> screen) {
        Intent next = nextStarted(activity);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    @Before
    public void newUser() {
        AppDataUtil.getAppDataUtil().setUser(null);
    }

    @After
    public void realClock() {
        shop().setClock(Clock.systemDefaultZone());
    }

    /** The backend's clock at this hour today (flash-sale slots 08:00, 12:00, 20:00). */
    static void backendClockAt(int hour) {
        shop().setClock(Clock.fixed(LocalDate.now().atTime(hour, 0).atZone(ZoneId.systemDefault()).toInstant(), ZoneId.systemDefault()));
    }
}
