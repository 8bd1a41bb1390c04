package tmpcheck;

import android.app.Activity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScratchTest {
	@Test
	public void a() {
		System.err.println("STEP1");
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		System.err.println("STEP2");
		android.view.View.inflate(a, com.dalneRen.R.layout.cy_plugin_list_item, null);
		System.err.println("STEP3");
		android.view.View.inflate(a, com.dalneRen.R.layout.cy_popapk_plugin_main, null);
		System.err.println("STEP4");
		android.view.View.inflate(a, com.dalneRen.R.layout.cy_plugin_main, null);
		System.err.println("STEP4b");
		android.view.View.inflate(a, com.dalneRen.R.layout.no_connection, null);
		System.err.println("STEP4c");
		android.widget.TextView t = new android.widget.TextView(a); t.setBackgroundColor(0xffffffff);
		System.err.println("STEP4d");
		a.getResources().getColor(com.dalneRen.R.color.cy_plugin_back_dault);
		System.err.println("STEP4e");
		new android.widget.ListView(a);
		System.err.println("STEP5");
		String s = com.dalneRen.common.Utils.getSingleSdcardPath(a);
		System.err.println("STEP6 " + s + " " + android.os.Environment.getExternalStorageState() + " " + a.getFilesDir());
	}
}
