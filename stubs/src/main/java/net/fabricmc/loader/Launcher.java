// Stand-in for Fabric Loader's launch: hands the mixin configs named by every fabric.mod.json on the
// class path to the real Mixin library, then runs the game start through a class loader that lets
// Mixin transform the game's and the mods' classes.
package net.fabricmc.loader;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public class Launcher extends ClassLoader {
    private final IMixinTransformer transformer;

    private Launcher(IMixinTransformer transformer) {
        super(Launcher.class.getClassLoader());
        this.transformer = transformer;
    }

    public static void main(String[] args) throws Exception {
        MixinBootstrap.init();
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        for (URL mod : Collections.list(Launcher.class.getClassLoader().getResources("fabric.mod.json"))) {
            try (Reader in = new InputStreamReader(mod.openStream(), StandardCharsets.UTF_8)) {
                JsonParser.parseReader(in).getAsJsonObject().getAsJsonArray("mixins")
                    .forEach(config -> Mixins.addConfiguration(config.getAsString()));
            }
        }
        MixinService.phase.accept(MixinEnvironment.Phase.DEFAULT);
        new Launcher(MixinService.transformerFactory.createTransformer())
            .loadClass("net.minecraft.client.main.Main")
            .getMethod("main", String[].class).invoke(null, (Object) args);
    }

    // The JDK, Mixin, ASM and this loader come from the parent; every other class is read from the
    // class path and transformed.
    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        String path = name.replace('.', '/') + ".class";
        if (name.startsWith("org.spongepowered.") || name.startsWith("org.objectweb.asm.")
                || name.startsWith("net.fabricmc.loader.") || getPlatformClassLoader().getResource(path) != null) {
            return super.loadClass(name, resolve);
        }
        synchronized (getClassLoadingLock(name)) {
            Class<?> loaded = findLoadedClass(name);
            if (loaded != null) {
                return loaded;
            }
            try (InputStream in = getParent().getResourceAsStream(path)) {
                if (in == null) {
                    throw new ClassNotFoundException(name);
                }
                byte[] bytes = transformer.transformClassBytes(name, name, in.readAllBytes());
                return defineClass(name, bytes, 0, bytes.length);
            } catch (IOException e) {
                throw new ClassNotFoundException(name, e);
            }
        }
    }
}
