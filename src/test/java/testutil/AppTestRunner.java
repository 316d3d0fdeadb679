package testutil;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric's runner with the Hessian library and the plain classes it carries (the RemoteService interface, its params
 * and models) loaded once, outside the sandbox: Hessian looks its serializers up through the thread's context loader, which
 * would otherwise mix two copies of its classes.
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
}
