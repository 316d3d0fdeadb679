/*
 * Handles an uncaught exception in three steps. It writes the stack trace to standard error,
 * finishes the held context when that context is an Activity, then kills the process and exits the
 * VM with status 10.
 */
package app.util2;

import android.app.Activity;
import android.content.Context;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * UncaughtException处理类,当程序发生Uncaught异常的时候,由该类来接管程序,打印错误信息并结束进程.
 *
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	
	private final Context context;
	
	public CrashHandler(Context ctx){
		//获取上下文
		this.context	= ctx;
	}

	@Override
	public void uncaughtException(Thread t, Throwable e) {
		// The trace is first rendered into a string so it goes out in a single println.
		StringWriter write	= new StringWriter();
		PrintWriter writer	= new PrintWriter(write);
		e.printStackTrace(writer);
		System.err.println(write);	//           输出重要信息
		
		//如果是activity则先finish
		if(context instanceof Activity){
			((Activity) context).finish();
		}
		
		//        杀掉自己的进程
		android.os.Process.killProcess(android.os.Process.myPid());
		
		//        退出虚拟机
		System.exit(10);
	}
	
	
}
