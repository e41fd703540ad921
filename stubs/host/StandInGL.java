// STAND-IN for the phone's OpenGL ES renderer: no GL thread draws off a phone,
// so the start hands this GL10 to MyApp. Every call does nothing and answers
// with its type's default value.
package host;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

public class StandInGL
{
	public static GL10 create()
	{
		return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
				(proxy, method, args) -> {
					Class<?> type = method.getReturnType();
					if (type == boolean.class) return false;
					if (type == int.class) return 0;
					if (type == float.class) return 0f;
					if (type == long.class) return 0L;
					return null;
				});
	}
}
