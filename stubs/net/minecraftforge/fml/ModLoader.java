// Stand-in for Forge's mod loader: finds the mod's classes (under dornetec/) on the class path, constructs the
// @Mod class, registers every @Mod.EventBusSubscriber class for this side on its bus, then fires the
// lifecycle events on the mod bus in order. Configs load when they are registered (ModLoadingContext).
// Nothing draws particles here, so the particle providers go into a particle engine of their own.
package net.minecraftforge.fml;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.client.particle.ParticleEngine;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.event.entity.EntityAttributeModificationEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLConstructModEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.RegisterEvent;

public class ModLoader {
	public static void load() throws Exception {
		ClassLoader loader = ModLoader.class.getClassLoader();
		List<Class<?>> classes = new ArrayList<>();
		for (URL root : Collections.list(loader.getResources("dornetec")))
			for (String name : classNames(root))
				classes.add(Class.forName(name.substring(0, name.length() - 6).replace('/', '.'), false, loader));
		IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
		for (Class<?> c : classes) {
			Mod mod = c.getAnnotation(Mod.class);
			if (mod != null) {
				ModList.get().mods.add(mod.value());
				c.getDeclaredConstructor().newInstance();
			}
		}
		for (Class<?> c : classes) {
			Mod.EventBusSubscriber s = c.getAnnotation(Mod.EventBusSubscriber.class);
			if (s != null && Arrays.asList(s.value()).contains(FMLEnvironment.dist))
				(s.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(c);
		}
		// These are posted whatever FMLEnvironment.dist is, unlike Forge, which posts client
		// setup, key mapping and particle provider registration only on the client.
		for (Event e : new Event[] { new FMLConstructModEvent(), new RegisterEvent(), new RegisterCapabilitiesEvent(), new EntityAttributeModificationEvent(),
				new FMLCommonSetupEvent(), new FMLClientSetupEvent(), new RegisterKeyMappingsEvent(), new RegisterParticleProvidersEvent(new ParticleEngine()) })
			modBus.post(e);
	}

	/** The class files under dornetec/ in a class path directory or jar, as names like "dornetec/Foo.class". */
	private static List<String> classNames(URL root) throws IOException, URISyntaxException {
		if (root.getProtocol().equals("jar"))
			return ((JarURLConnection) root.openConnection()).getJarFile().stream().map(j -> j.getName()).filter(ModLoader::isModClass).toList();
		Path base = Path.of(root.toURI()).getParent();
		try (Stream<Path> files = Files.walk(base.resolve("dornetec"))) {
			return files.map(p -> base.relativize(p).toString().replace(File.separatorChar, '/')).filter(ModLoader::isModClass).sorted().toList();
		}
	}

	private static boolean isModClass(String name) {
		return name.startsWith("dornetec/") && name.endsWith(".class");
	}
}
