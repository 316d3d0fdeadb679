package testutil;

import java.lang.reflect.Method;

import android.app.Application;
import android.net.Uri;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.DefaultTestLifecycle;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.TestLifecycle;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Robolectric's runner with the Hessian library and the plain classes it carries (the RemoteService interface, its params
 * and models) loaded once, outside the sandbox: Hessian looks its serializers up through the thread's context loader, which
 * would otherwise mix two copies of its classes. Every run through it starts on a host set up like a phone ({@link Phone}).
 */
public class AppTestRunner extends RobolectricTestRunner {
	public AppTestRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
				.doNotAcquirePackage("com.caucho")
				.doNotAcquirePackage("app.model")
				.doNotAcquirePackage("app.remote")
				.doNotAcquirePackage("params")
				.build();
	}

	@Override
	protected Class<? extends TestLifecycle> getTestLifecycleClass() {
		return Phone.class;
	}

	/**
	 * What a phone has and Robolectric lacks, set once the application is up: telephony refuses getDeviceId with a
	 * SecurityException, as Android does for an app targeting SDK 29 and later, and the phone has a default ringtone
	 * that MediaPlayer can play.
	 */
	public static class Phone extends DefaultTestLifecycle {
		static final String RINGTONE = "content://media/internal/audio/media/1";

		@Override
		public void beforeTest(Method method) {
			super.beforeTest(method);
			Application app = RuntimeEnvironment.getApplication();
			Shadows.shadowOf(app.getSystemService(TelephonyManager.class)).setReadPhoneStatePermission(false);
			Settings.System.putString(app.getContentResolver(), Settings.System.RINGTONE, RINGTONE);
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(RINGTONE)),
					new ShadowMediaPlayer.MediaInfo(30000, 0));
		}
	}
}
