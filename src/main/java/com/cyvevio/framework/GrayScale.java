/*
 * Builds, once when the class loads, a SpriteBatch shader that draws textures in grey, and keeps
 * it in the static gs field for any batch to switch to. The vertex stage passes the batch colour
 * and texture coordinates through. The fragment stage swaps each texel's colour for its weighted
 * luminance, tinted by that colour.
 */
package com.cyvevio.framework;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;

/**
 * SpriteBatch shader drawing textures in grey
 *
 */
public class GrayScale {

	public static ShaderProgram gs;
	
	// Luminance of the texture times the batch colour, alpha kept
	static {
		// Same pass-through as the default SpriteBatch vertex stage, including its 255/254 alpha
		// scaling.
		String vertex = "attribute vec4 a_position;\n"
				+ "attribute vec4 a_color;\n"
				+ "attribute vec2 a_texCoord0;\n"
				+ "uniform mat4 u_projTrans;\n"
				+ "varying vec4 v_color;\n"
				+ "varying vec2 v_texCoords;\n"
				+ "void main() {\n"
				+ "	v_color = a_color;\n"
				+ "	v_color.a = v_color.a * (255.0/254.0);\n"
				+ "	v_texCoords = a_texCoord0;\n"
				+ "	gl_Position = u_projTrans * a_position;\n"
				+ "}\n";
		// For example, a pure red texel gives l = 0.299, a dark grey, drawn with its own alpha
		// times the batch alpha.
		String fragment = "#ifdef GL_ES\n"
				+ "precision mediump float;\n"
				+ "#endif\n"
				+ "varying vec4 v_color;\n"
				+ "varying vec2 v_texCoords;\n"
				+ "uniform sampler2D u_texture;\n"
				+ "void main() {\n"
				+ "	vec4 c = texture2D(u_texture, v_texCoords);\n"
				+ "	float l = dot(c.rgb, vec3(0.299, 0.587, 0.114));\n"
				+ "	gl_FragColor = v_color * vec4(l, l, l, c.a);\n"
				+ "}\n";
		gs = new ShaderProgram(vertex, fragment);
		// On a failed compile the shader log goes to the error output, and gs stays assigned
		// either way.
		if (!gs.isCompiled()) Gdx.app.error("GrayScale", gs.getLog());
	}

}
