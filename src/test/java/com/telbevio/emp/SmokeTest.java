package com.telbevio.emp;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import static org.junit.Assert.*;
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SmokeTest {
  @Test public void res() {
    assertEquals("EMP", RuntimeEnvironment.getApplication().getString(R.string.app_name));
    assertEquals("com.telbevio.emp", RuntimeEnvironment.getApplication().getPackageName());
  }
}
