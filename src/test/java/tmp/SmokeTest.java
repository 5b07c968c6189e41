package tmp;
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
    assertEquals("7788", RuntimeEnvironment.getApplication().getString(com.m997788.screen.R.string.app_name));
    android.support.v7.widget.RecyclerView rv = new android.support.v7.widget.RecyclerView(RuntimeEnvironment.getApplication());
    assertNotNull(rv);
  }
}
