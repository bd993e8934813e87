// Stand-in for VTM's GLMatrix (not the real class): the real one keeps its 4x4 matrix in the native
// library vtm-jni, which can't be loaded here. This one keeps it in a float array (column-major, as
// OpenGL) and has only the members VTM 0.20.0 calls, with the same results, so its viewport and layers run.
package org.oscim.renderer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import static org.oscim.backend.GLAdapter.gl;

/**
 * Holds a 4x4 matrix as sixteen floats. setRotation, setTranslation, setScale and setTransScale
 * each reset it to identity first and then write their entries, while the multiply methods combine
 * matrices; multiplyRhs and multiplyLhs clone the operand that is also the target, so the product
 * reads unchanged values. The prj methods map points in place or into another array, dividing by
 * the computed w as a perspective projection does. setAsUniform copies the floats into a direct
 * native-order buffer and hands it to the GL adapter untransposed, and the static helpers pass
 * straight to android.opengl.Matrix.
 */
public class GLMatrix {

    private static final String INVALID_INPUT = "Bad Array!";

    private final float[] m = new float[16];
    private final FloatBuffer buffer =
            ByteBuffer.allocateDirect(16 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();

    public void set(float[] values) {
        if (values == null || values.length != 16)
            throw new IllegalArgumentException(INVALID_INPUT);
        System.arraycopy(values, 0, m, 0, 16);
    }

    public void get(float[] values) {
        if (values == null || values.length != 16)
            throw new IllegalArgumentException(INVALID_INPUT);
        System.arraycopy(m, 0, values, 0, 16);
    }

    public void copy(GLMatrix mat) {
        System.arraycopy(mat.m, 0, m, 0, 16);
    }

    public void prj(float[] vec3) {
        if (vec3 == null || vec3.length < 3)
            throw new IllegalArgumentException(INVALID_INPUT);
        project3(vec3, 0);
    }

    public void prj2D(float[] vec2, int offset, int length) {
        if (vec2 == null || offset < 0 || (length + offset) * 2 > vec2.length)
            throw new IllegalArgumentException(INVALID_INPUT);
        for (int i = offset * 2; i < (offset + length) * 2; i += 2)
            project2(vec2, i, vec2, i);
    }

    public void prj2D(float[] src, int srcOffset, float[] dst, int dstOffset, int length) {
        if (src == null || srcOffset < 0 || length + srcOffset * 2 > src.length)
            throw new IllegalArgumentException(INVALID_INPUT);
        for (int i = 0; i < length; i++)
            project2(src, (srcOffset + i) * 2, dst, (dstOffset + i) * 2);
    }

    /** this = this * rhs */
    public void multiplyRhs(GLMatrix rhs) {
        multiply(m, m.clone(), rhs.m);
    }

    /** this = lhs * this */
    public void multiplyLhs(GLMatrix lhs) {
        multiply(m, lhs.m, m.clone());
    }

    /** this = lhs * rhs */
    public void multiplyMM(GLMatrix lhs, GLMatrix rhs) {
        multiply(m, lhs.m, rhs.m);
    }

    /** Rotation of a degrees around the axis (x, y, z). */
    public void setRotation(float a, float x, float y, float z) {
        double r = Math.toRadians(a);
        float s = (float) Math.sin(r), c = (float) Math.cos(r);
        float len = (float) Math.sqrt(x * x + y * y + z * z);
        if (len != 1f) {
            x /= len;
            y /= len;
            z /= len;
        }
        float nc = 1f - c;
        identity();
        m[0] = x * x * nc + c;
        m[4] = x * y * nc - z * s;
        m[8] = z * x * nc + y * s;
        m[1] = x * y * nc + z * s;
        m[5] = y * y * nc + c;
        m[9] = y * z * nc - x * s;
        m[2] = z * x * nc - y * s;
        m[6] = y * z * nc + x * s;
        m[10] = z * z * nc + c;
    }

    public void setTranslation(float x, float y, float z) {
        identity();
        m[12] = x;
        m[13] = y;
        m[14] = z;
    }

    public void setScale(float x, float y, float z) {
        identity();
        m[0] = x;
        m[5] = y;
        m[10] = z;
    }

    public void setTransScale(float tx, float ty, float scale) {
        identity();
        m[0] = scale;
        m[5] = scale;
        m[12] = tx;
        m[13] = ty;
    }

    public void setAsUniform(int location) {
        buffer.clear();
        buffer.put(m).flip();
        gl.uniformMatrix4fv(location, 1, false, buffer);
    }

    public void setValue(int pos, float value) {
        if (pos > -1 && pos < 16)
            m[pos] = value;
    }

    /** Scales the depth value slightly, as the native code does. */
    public void addDepthOffset(int delta) {
        m[10] *= 1f + delta / 2048f;
    }

    private void identity() {
        for (int i = 0; i < 16; i++)
            m[i] = (i % 5 == 0) ? 1f : 0f;
    }

    private static void multiply(float[] r, float[] lhs, float[] rhs) {
        for (int col = 0; col < 4; col++)
            for (int row = 0; row < 4; row++) {
                float sum = 0;
                for (int k = 0; k < 4; k++)
                    sum += lhs[row + 4 * k] * rhs[k + 4 * col];
                r[row + 4 * col] = sum;
            }
    }

    private void project3(float[] v, int i) {
        float w = 1f / (v[i] * m[3] + v[i + 1] * m[7] + v[i + 2] * m[11] + m[15]);
        float x = (v[i] * m[0] + v[i + 1] * m[4] + v[i + 2] * m[8] + m[12]) * w;
        float y = (v[i] * m[1] + v[i + 1] * m[5] + v[i + 2] * m[9] + m[13]) * w;
        float z = (v[i] * m[2] + v[i + 1] * m[6] + v[i + 2] * m[10] + m[14]) * w;
        v[i] = x;
        v[i + 1] = y;
        v[i + 2] = z;
    }

    private void project2(float[] src, int i, float[] dst, int o) {
        float w = 1f / (src[i] * m[3] + src[i + 1] * m[7] + m[15]);
        float x = (src[i] * m[0] + src[i + 1] * m[4] + m[12]) * w;
        float y = (src[i] * m[1] + src[i + 1] * m[5] + m[13]) * w;
        dst[o] = x;
        dst[o + 1] = y;
    }

    // The static helpers of the real class are plain Java there too; android.opengl.Matrix does the same.

    public static void frustumM(float[] m, int offset, float left, float right, float bottom, float top,
                                float near, float far) {
        android.opengl.Matrix.frustumM(m, offset, left, right, bottom, top, near, far);
    }

    public static boolean invertM(float[] mInv, int mInvOffset, float[] m, int mOffset) {
        return android.opengl.Matrix.invertM(mInv, mInvOffset, m, mOffset);
    }

    public static void orthoM(float[] m, int mOffset, float left, float right, float bottom, float top,
                              float near, float far) {
        android.opengl.Matrix.orthoM(m, mOffset, left, right, bottom, top, near, far);
    }
}
