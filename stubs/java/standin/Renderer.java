// Stand-in for the phone's GPU (there is none here): one proxy behind libGDX's GL20 and Android's
// GL10. It hands out ids, says shaders compiled and programs linked, answers GL_VERSION as
// OpenGL ES 2.0 and draws nothing.
package standin;

import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.khronos.opengles.GL10;

/**
 * One proxy serves as both GL20 and GL10, answering each call by its name and return type.
 */
public class Renderer {
    public final Object gl;

    public Renderer() {
        final AtomicInteger ids = new AtomicInteger();
        gl = Proxy.newProxyInstance(Renderer.class.getClassLoader(), new Class<?>[] {GL20.class, GL10.class},
                (proxy, method, args) -> {
                    String name = method.getName();
                    Class<?> type = method.getReturnType();
                    if (name.equals("glGetString")) {
                        return (Integer) args[0] == GL20.GL_VERSION ? "OpenGL ES 2.0 stand-in" : "stand-in";
                    }
                    if (name.equals("glCheckFramebufferStatus")) {
                        return GL20.GL_FRAMEBUFFER_COMPLETE;
                    }
                    if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
                        // compiled and linked; no active attributes or uniforms to list
                        int pname = (Integer) args[1];
                        boolean ok = pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS;
                        ((IntBuffer) args[2]).put(((IntBuffer) args[2]).position(), ok ? 1 : 0);
                        return null;
                    }
                    if (name.startsWith("glGen") && args != null && args.length == 2 && args[1] instanceof IntBuffer) {
                        IntBuffer buffer = (IntBuffer) args[1];
                        for (int i = 0; i < (Integer) args[0]; i++) {
                            buffer.put(buffer.position() + i, ids.incrementAndGet());
                        }
                        return null;
                    }
                    // Each location lookup gets a new positive id, where a real driver gives -1
                    // for an unknown name.
                    if (type == int.class && (name.startsWith("glGen") || name.startsWith("glCreate") || name.startsWith("glGet") && name.endsWith("Location"))) {
                        return ids.incrementAndGet();
                    }
                    if (name.equals("toString")) {
                        return "GL stand-in";
                    }
                    if (name.equals("hashCode")) {
                        return System.identityHashCode(proxy);
                    }
                    if (name.equals("equals")) {
                        return proxy == args[0];
                    }
                    if (type == String.class) {
                        return "";
                    }
                    // Any other boolean call, such as glIsEnabled, answers false whatever was set
                    // before.
                    if (type == boolean.class) {
                        return false;
                    }
                    if (type == int.class) {
                        return 0;
                    }
                    if (type == long.class) {
                        return 0L;
                    }
                    if (type == float.class) {
                        return 0f;
                    }
                    return null;
                });
    }

    public GL20 gl20() {
        return (GL20) gl;
    }

    public GL10 gl10() {
        return (GL10) gl;
    }
}
