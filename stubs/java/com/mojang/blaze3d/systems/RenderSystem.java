// Stands in for the game's RenderSystem: the device and the current projection and model view.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.ProjectionType;
import com.mojang.renderpearl.api.buffers.GpuBufferSlice;
import com.mojang.renderpearl.api.device.GpuDevice;

import org.joml.Matrix4fStack;

public class RenderSystem {
	/**
	 * Made when the class loads; the game's getDevice throws until its device is initialized.
	 */
	private static final GpuDevice DEVICE = new GpuDevice();
	private static final Matrix4fStack MODEL_VIEW_STACK = new Matrix4fStack(16);
	private static GpuBufferSlice projectionMatrixBuffer;
	private static ProjectionType projectionType = ProjectionType.PERSPECTIVE;

	public static GpuDevice getDevice() {
		return DEVICE;
	}

	public static GpuBufferSlice getProjectionMatrixBuffer() {
		return projectionMatrixBuffer;
	}

	public static ProjectionType getProjectionType() {
		return projectionType;
	}

	public static void setProjectionMatrix(GpuBufferSlice buffer, ProjectionType type) {
		projectionMatrixBuffer = buffer;
		projectionType = type;
	}

	public static Matrix4fStack getModelViewStack() {
		return MODEL_VIEW_STACK;
	}
}
