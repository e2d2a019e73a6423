// Stand-in for Forge's ForgeConfigSpec: a list of values built by Builder; load() reads (or creates)
// a TOML file through night-config, writes the default and comment of every missing or mistyped
// value, and the values then answer from the file.
package net.minecraftforge.common;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

public class ForgeConfigSpec {
	private final List<ConfigValue<?>> values;

	private ForgeConfigSpec(List<ConfigValue<?>> values) {
		this.values = values;
	}

	public void load(Path file) {
		try {
			Files.createDirectories(file.toAbsolutePath().getParent());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		CommentedFileConfig config = CommentedFileConfig.builder(file, TomlFormat.instance()).preserveInsertionOrder().build();
		config.load();
		for (ConfigValue<?> v : values) {
			if (!v.defaultValue.getClass().isInstance(config.get(v.path))) {
				config.set(v.path, v.defaultValue);
				if (v.comment != null)
					config.setComment(v.path, v.comment);
			}
			v.config = config;
		}
		config.save();
	}

	public static class Builder {
		private final List<String> path = new ArrayList<>();
		private final List<ConfigValue<?>> values = new ArrayList<>();
		private String comment;

		/**
		 * Adds the name as one path element, whereas Forge's push splits it at dots.
		 */
		public Builder push(String name) {
			path.add(name);
			return this;
		}

		public Builder pop() {
			path.remove(path.size() - 1);
			return this;
		}

		public Builder comment(String text) {
			comment = text;
			return this;
		}

		/**
		 * The name becomes one path element, whereas Forge's define splits it at dots.
		 */
		public <T> ConfigValue<T> define(String name, T defaultValue) {
			List<String> p = new ArrayList<>(path);
			p.add(name);
			ConfigValue<T> v = new ConfigValue<>(p, defaultValue, comment);
			comment = null;
			values.add(v);
			return v;
		}

		public ForgeConfigSpec build() {
			return new ForgeConfigSpec(values);
		}
	}

	public static class ConfigValue<T> {
		private final List<String> path;
		private final T defaultValue;
		private final String comment;
		private CommentedFileConfig config;

		ConfigValue(List<String> path, T defaultValue, String comment) {
			this.path = path;
			this.defaultValue = defaultValue;
			this.comment = comment;
		}

		public T get() {
			if (config == null)
				throw new IllegalStateException("Cannot get config value before config is loaded");
			return config.get(path);
		}
	}
}
