/*
 * Copies classes and resources out of a path-separated list of AAR archives and, given four more
 * arguments, links them with an app through aapt. main handles the AARs in order. classes.jar goes
 * through unpackJar into the shared class folder, and files under res/ go into a numbered folder
 * beside it. Each manifest's package attribute joins a colon-separated package list. The numbered
 * folders and the package list then feed one aapt command.
 */
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * Build step: unpacks the classes.jar of each AAR into a class folder and, given the framework
 * apk, the app's source folder, an R folder and an apk path, links the app's resources and
 * assets with every AAR's resources through aapt, writing R for the app and each AAR package.
 *
 * Args: classesDir aarPath [frameworkRes srcMain genDir apkOut]
 */
public class Aar {
    public static void main(String[] args) throws Exception {
        Path classes = Path.of(args[0]);
        // For example, build/classes gives build/classes-aar/0, build/classes-aar/1 and so on.
        Path work = classes.resolveSibling(classes.getFileName() + "-aar");
        List<String> resDirs = new ArrayList<>();
        StringBuilder packages = new StringBuilder("com.soltador.skfappkit");
        Pattern packageAttr = Pattern.compile("package=\"([^\"]+)\"");
        int n = 0;
        for (String aar : args[1].split(File.pathSeparator)) {
            // Empty segments are skipped without using up a number, so the folders stay 0, 1, 2
            // for the real AARs.
            if (aar.isEmpty()) continue;
            Path res = work.resolve(String.valueOf(n++));
            try (ZipFile zip = new ZipFile(aar)) {
                for (ZipEntry e : java.util.Collections.list(zip.entries())) {
                    String name = e.getName();
                    if (name.equals("classes.jar")) {
                        unpackJar(zip.getInputStream(e), classes);
                    } else if (name.startsWith("res/") && !e.isDirectory()) {
                        copy(zip.getInputStream(e), res.resolve(name));
                    } else if (name.equals("AndroidManifest.xml")) {
                        String xml = new String(zip.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8);
                        Matcher m = packageAttr.matcher(xml);
                        // Only the first package attribute counts, and a manifest without one adds
                        // nothing.
                        if (m.find()) packages.append(':').append(m.group(1));
                    }
                }
            }
            if (Files.isDirectory(res.resolve("res"))) resDirs.add(res.resolve("res").toString());
        }
        // With only the first two arguments, main stops after unpacking.
        if (args.length < 6) return;

        String main = args[3];
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", main + "/AndroidManifest.xml", "-I", args[2], "-S", main + "/res"));
        // The app's res folder comes before every AAR folder. --auto-add-overlay lets the later
        // folders add resources that the earlier ones lack.
        for (String dir : resDirs) {
            cmd.add("-S");
            cmd.add(dir);
        }
        cmd.addAll(List.of("-A", main + "/assets", "-J", args[4], "-F", args[5],
                "--extra-packages", packages.toString()));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
    }

    private static void unpackJar(InputStream in, Path dir) throws Exception {
        ZipInputStream jar = new ZipInputStream(in);
        for (ZipEntry e; (e = jar.getNextEntry()) != null; ) {
            // Only class files are kept. Each copy reads the jar stream to the end of the current
            // entry, and a later AAR's class replaces an earlier one of the same name.
            if (!e.isDirectory() && e.getName().endsWith(".class")) copy(jar, dir.resolve(e.getName()));
        }
    }

    private static void copy(InputStream in, Path target) throws Exception {
        Files.createDirectories(target.getParent());
        Files.copy(in, target, StandardCopyOption.REPLACE_EXISTING);
    }
}
