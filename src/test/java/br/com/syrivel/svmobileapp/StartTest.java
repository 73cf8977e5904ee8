package br.com.syrivel.svmobileapp;

import static br.com.syrivel.svmobileapp.AppRun.*;
import static org.junit.Assert.*;

import android.app.Activity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import br.com.syrivel.svmobileapp.activity.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Before
    public void freshInstall() {
        freshProcess();
    }

    @Test
    public void sellerSetsUpLogsInAndReachesTheDashboard() {
        Activity dashboard = loggedIn();
        assertTrue(dashboard.getClass().getName(), dashboard instanceof MainActivity);
    }
}
