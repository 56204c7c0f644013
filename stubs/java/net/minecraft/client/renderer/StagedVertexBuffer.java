// Stands in for the game's StagedVertexBuffer: each draw's vertices stay in its builder until the frame ends.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.blaze3d.vertex.VertexSorting;
import com.mojang.renderpearl.api.device.GpuDevice;
import com.mojang.renderpearl.api.pipeline.PrimitiveTopology;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public class StagedVertexBuffer {
	private final Supplier<String> label;
	private final List<Draw> draws = new ArrayList<>();
	private int uploaded;
	private int ended;

	public StagedVertexBuffer(Supplier<String> label, int size) {
		this.label = label;
	}

	public Draw appendDraw(VertexFormat format, PrimitiveTopology topology, VertexSorting sorting) {
		Draw draw = new Draw(new BufferBuilder(format, topology), sorting);
		this.draws.add(draw);
		return draw;
	}

	public BufferBuilder getVertexBuilder(Draw draw) {
		return draw.builder;
	}

	public void upload() {
		for (; this.uploaded < this.draws.size(); this.uploaded++) {
			Draw draw = this.draws.get(this.uploaded);
			GpuDevice.LOG.add("upload " + this.label.get() + ": " + draw.builder.vertices.size() + " vertices" + (draw.sorting == null ? "" : " sorted " + draw.sorting));
		}
	}

	public ExecuteInfo getExecuteInfo(Draw draw) {
		return draw.builder.vertices.isEmpty() ? null : new ExecuteInfo(draw.builder.vertices.size());
	}

	public void endDraw() {
		this.ended++;
	}

	public void endFrame() {
		GpuDevice.LOG.add("end frame " + this.label.get() + ": " + this.ended + " of " + this.draws.size() + " draws ended");
		this.draws.clear();
		this.uploaded = this.ended = 0;
	}

	public record Draw(BufferBuilder builder, VertexSorting sorting) {
	}

	public record ExecuteInfo(int vertexCount) {
	}
}
