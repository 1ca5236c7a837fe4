/*
 * AndroidRes: the Android-specific part of a plain-Maven build, run as a single-file Java program
 * (java tools/AndroidRes.java key=value ...) by exec-maven-plugin in the generate-sources phase.
 *
 *  1. unzips the AARs that maven-dependency-plugin copied (copy-dependencies, includeTypes=aar),
 *  2. copies their res/ folders, rewriting the AAPT2-only constructs Debian's aapt v1 rejects
 *     (<macro>, <id name=..>, % and unit-less <dimen>, format= on android: attrs, duplicate attrs
 *     in a declare-styleable, @id/ references before the @+id/),
 *  3. builds a small "framework extension" apk (package android, id 0x01) with the public framework
 *     resources that the SDK of android-all has and the API 29 framework-res.apk lacks (android:lStar,
 *     @android:color/system_*, ...), at the SDK's ids, passed to aapt as a second -I,
 *  4. runs aapt: resources apk + R.java for the app package (and extraPackages). If the app has a
 *     public.xml, a dry run first lists every type, one entry of each type is pinned so that aapt v1
 *     keeps type 0x01 free ("First type is not attr!"), and a non-attr type wanted at 0x01 (AAPT2 puts
 *     anim there) is built at a spare type id and moved to 0x01 in the finished apk and R files,
 *  5. writes one R.java per library package with exactly the symbols of that library's R.txt,
 *     valued from the final symbol table,
 *  6. copies the classes of every AAR (classes.jar, *.jar, libs/*.jar) into the classes folder,
 *  7. writes com/android/tools/test_config.properties for Robolectric (binary resources mode).
 * Skips 1-6 when the inputs did not change.
 *
 * Keys: tool aars manifest res assets work gen classes testClasses androidAll [aapt] [frameworkRes]
 *       [extraPackages=a.b:c.d] [minSdk=21] [targetSdk=35]
 */
import java.io.*;
import java.net.URL;
import java.net.URLClassLoader;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Every step is a static method, and main runs them in a fixed order. fingerprint and the
 * idClasses step read their options from the map that main fills from the arguments, so that map
 * must be filled before either of them runs.
 */
public class AndroidRes {
  /**
   * Argument key to value, in the order first given. A key given twice keeps its last value.
   */
  static Map<String, String> a = new LinkedHashMap<>();

  public static void main(String[] args) throws Exception {
    long t0 = System.currentTimeMillis();
    // Each argument is split at its first '=', so a value may contain '=' itself. For example,
    // "extraPackages=a.b:c.d" gives the key extraPackages and the value "a.b:c.d".
    for (String s : args) { int i = s.indexOf('='); a.put(s.substring(0, i), s.substring(i + 1)); }
    Path aarsDir = Paths.get(a.get("aars"));               // the copied .aar files
    Path manifest = Paths.get(a.get("manifest"));          // src/main/AndroidManifest.xml
    // splitPaths accepts ',' or ':' as separators. A missing key gives an empty list, and folders
    // that do not exist are dropped further down.
    List<Path> appRes = splitPaths(a.getOrDefault("res", ""));      // app res folders, highest priority first
    Path assets = a.containsKey("assets") ? Paths.get(a.get("assets")) : null;
    Path work = Paths.get(a.get("work"));                  // target/android
    Path gen = Paths.get(a.get("gen"));                    // target/generated-sources/r
    Path classes = Paths.get(a.get("classes"));            // target/classes
    Path testClasses = Paths.get(a.get("testClasses"));    // target/test-classes
    Path androidAll = Paths.get(a.get("androidAll"));      // android-all jar (SDK ids for the extension)
    String aapt = a.getOrDefault("aapt", "aapt");
    Path frameworkRes = Paths.get(a.getOrDefault("frameworkRes", "/usr/share/android-framework-res/framework-res.apk"));
    String extraPackages = a.getOrDefault("extraPackages", "");   // app-side packages that get a full R
    String minSdk = a.getOrDefault("minSdk", "21"), targetSdk = a.getOrDefault("targetSdk", "35");

    Files.createDirectories(work);
    Files.createDirectories(gen);
    Files.createDirectories(classes);
    // The app package names the folder the up-to-date test looks for under gen, and it is written
    // as the custom package in the test config.
    String appPackage = manifestPackage(manifest);

    // up to date? (same AARs, same app res/manifest/assets, same tool, same arguments, outputs still there)
    String fingerprint = fingerprint(args, aarsDir, appRes, manifest, assets, androidAll);
    // Holds the fingerprint of the last run that got all the way through.
    Path stampFile = work.resolve("inputs.fingerprint");
    Path apkOut = work.resolve("resources.ap_");
    // All five conditions must hold. The stored fingerprint must match, and the apk must still
    // exist. The .aar-classes marker must be there, and it is written only after the jars are
    // unpacked. The app's R package folder must exist under gen.
    boolean upToDate = Files.exists(stampFile) && Files.readString(stampFile).equals(fingerprint) && Files.exists(apkOut)
        && Files.exists(classes.resolve(".aar-classes")) && Files.isDirectory(gen.resolve(appPackage.replace('.', '/')));
    if (upToDate) {
      // Even a skipped run rewrites the test config, so a test-classes folder emptied since the
      // last run still gets its properties file.
      writeTestConfig(testClasses, manifest, work.resolve("merged-assets"), work, apkOut, appPackage);
      System.out.printf("AndroidRes: up to date (%.1fs)%n", (System.currentTimeMillis() - t0) / 1000.0);
      return;
    }
    // The stamp is removed before any work and written back only at the very end. A run that fails
    // midway therefore leaves no stamp, and the next run redoes everything.
    Files.deleteIfExists(stampFile);

    // 1. AARs: unzip each target/aars/<group>.<artifact>-<version>.aar into work/aars/<same name>/
    List<Path> aars = new ArrayList<>();
    List<Path> aarFiles = new ArrayList<>();
    // The aars are sorted so that their order, and with it the asset, res and class merge order,
    // stays the same from run to run.
    if (Files.isDirectory(aarsDir)) try (Stream<Path> s = Files.list(aarsDir)) { s.filter(p -> p.toString().endsWith(".aar")).sorted().forEach(aarFiles::add); }
    for (Path f : aarFiles) {
      // The unpack folder is the aar file name without ".aar". For example, foo-1.0.aar unpacks to
      // work/aars/foo-1.0.
      Path d = work.resolve("aars").resolve(f.getFileName().toString().replaceAll("\\.aar$", ""));
      Path stamp = d.resolve(".unpacked");
      // An aar is unpacked again when its marker is missing or older than the aar. The marker is
      // written only after the unzip completes, so an interrupted unzip is redone next time.
      if (!Files.exists(stamp) || Files.getLastModifiedTime(stamp).compareTo(Files.getLastModifiedTime(f)) < 0) {
        deleteTree(d);
        unzipAll(f, d);
        Files.writeString(stamp, "");
      }
      aars.add(d);
    }

    // library assets (threetenabp's TZDB.dat, Braze's bridges) merged under the app's, as an Android build merges them
    Path mergedAssets = work.resolve("merged-assets");
    // The merged assets are rebuilt from scratch on every full run, so assets removed from an aar
    // or the app do not linger.
    deleteTree(mergedAssets);
    Files.createDirectories(mergedAssets);
    // Libraries are copied first and the app last. copyTree overwrites existing files, so an app
    // asset replaces a library asset at the same path. Between libraries, the one later in sorted
    // order wins.
    for (Path aar : aars) if (Files.isDirectory(aar.resolve("assets"))) copyTree(aar.resolve("assets"), mergedAssets);
    if (assets != null && Files.isDirectory(assets)) copyTree(assets, mergedAssets);
    // From here on the merged folder stands for the assets, both for aapt's -A and for the test
    // config.
    assets = mergedAssets;

    // 2. sanitized copies of library res
    Path libRes = work.resolve("lib-res");
    deleteTree(libRes);
    // Macros are gathered from every library before any copying, so an @macro reference in one
    // library can expand a macro defined in another. If a name is defined twice, the body from the
    // later aar wins.
    Map<String, String> macros = new HashMap<>();
    for (Path aar : aars) collectMacros(aar.resolve("res"), macros);
    List<Path> libResDirs = new ArrayList<>();
    int rewritten = 0;
    for (Path aar : aars) {
      Path src = aar.resolve("res");
      // A library with no res folder, or an empty one, adds no -S folder to aapt.
      if (!Files.isDirectory(src) || isEmptyDir(src)) continue;
      // Each library gets its own folder named after its unpacked aar, for example
      // work/lib-res/foo-1.0/res.
      Path dst = libRes.resolve(aar.getFileName().toString()).resolve("res");
      rewritten += copySanitized(src, dst, macros);
      libResDirs.add(dst);
    }

    // 3. framework extension
    Path fwext = work.resolve("fwext/fwext.apk");
    // The extension is rebuilt only when it is missing or older than the android-all jar.
    if (!Files.exists(fwext) || Files.getLastModifiedTime(fwext).compareTo(Files.getLastModifiedTime(androidAll)) < 0)
      buildFrameworkExtension(aapt, androidAll, frameworkRes, work.resolve("fwext"));

    // 4. aapt. With a public.xml in the app, first a dry run to learn every type, then pin one entry of
    //    each type so that aapt v1 keeps type 0x01 free (its "First type is not attr!" check), and if the
    //    public.xml wants a non-attr type at 0x01 (AAPT2 puts anim there), build it elsewhere and move it.
    Path apk = work.resolve("resources.ap_");
    // App res folders keep their given order, highest priority first. Folders that do not exist
    // are left out.
    List<Path> resDirs = new ArrayList<>();
    for (Path p : appRes) if (Files.isDirectory(p)) resDirs.add(p);
    // pinnedTypes maps a type to the type byte that some public.xml gives it; the TreeMap keeps
    // the types sorted. pinnedEntries maps a type to the entry indices those pins already use.
    Map<String, Integer> pinnedTypes = new TreeMap<>();
    Map<String, Set<Integer>> pinnedEntries = new HashMap<>();
    // This stays null unless a dry run is needed, and the type layout below reuses it, so aapt
    // runs dry at most once per build.
    Symbols drySyms = null;
    // the code's id classes (ResourceIds-style): every id they hold that the resources define is pinned
    // by a generated public.xml, the first res folder, so that R and the id classes agree
    List<Path> idClasses = splitPaths(a.getOrDefault("idClasses", ""));
    if (!idClasses.isEmpty()) {
      Path pinsRes = work.resolve("id-pins");
      deleteTree(pinsRes);
      List<Path> dry = new ArrayList<>();
      // The dry run covers the app res without its public.xml files plus the library res, and
      // yields every symbol the resources define. It also adds the folders it used to the dry
      // list.
      drySyms = dryRun(aapt, manifest, work, frameworkRes, fwext, resDirs, libResDirs, dry, minSdk, targetSdk);
      Symbols defined = drySyms;
      Map<String, String> byName = new TreeMap<>();   // type/name -> id
      Map<String, String> byId = new HashMap<>();     // id -> type/name
      // The last "class X {" seen gives the resource type of the int fields that follow it. For
      // example, fields after "class layout {" are layout ids.
      Pattern cls = Pattern.compile("class\\s+(\\w+)\\s*\\{");
      // A field is matched in either hex or decimal form, for example "int main = 0x7f0b0001;" or
      // "int main = 2131427329;".
      Pattern fld = Pattern.compile("int\\s+(\\w+)\\s*=\\s*(0x[0-9a-fA-F]+|\\d+)\\s*;");
      int undefined = 0;
      for (Path f : idClasses) {
        if (!Files.isRegularFile(f)) continue;
        String type = null;
        for (String line : Files.readAllLines(f)) {
          Matcher c = cls.matcher(line);
          if (c.find()) type = c.group(1);
          Matcher m = fld.matcher(line);
          // styleable fields are skipped because their ints are attr indices, not resource ids.
          if (type == null || type.equals("styleable") || !m.find()) continue;
          String v = m.group(2);
          long id = v.startsWith("0x") ? Long.parseLong(v.substring(2), 16) : Long.parseLong(v);
          // Only app-package ids are pinned, those with a top byte of 0x7f. For example,
          // 0x7f0b0001 is kept and 0x01010000 is skipped.
          if ((id >>> 24) != 0x7f) continue;
          String key = type + "/" + m.group(1), hex = String.format("0x%08x", id);
          // Names the resources do not define are counted and not pinned, since a public entry
          // needs a defined resource.
          if (!defined.map.getOrDefault(type, Map.of()).containsKey(m.group(1))) { undefined++; continue; }
          // byName and byId keep names and ids one to one. A later conflicting pair is reported
          // and dropped, and the first pair seen is kept.
          String had = byName.get(key), other = byId.get(hex);
          if (had != null && !had.equals(hex)) { System.out.println("AndroidRes: " + key + " is " + had + " and " + hex + " in the id classes; keeping " + had); continue; }
          if (other != null && !other.equals(key)) { System.out.println("AndroidRes: " + hex + " names " + other + " and " + key + "; keeping " + other); continue; }
          byName.put(key, hex);
          byId.put(hex, key);
        }
      }
      // R names have '_' where resource names (mostly styles) have '.': find the real names in the values files
      Map<String, String> realName = new HashMap<>();
      // This matches names that contain a dot, such as name="Theme.App.Dark". They are stored
      // under their R form, Theme_App_Dark, and the first occurrence wins.
      Pattern dotted = Pattern.compile("name=\"([\\w.]+\\.[\\w.]+)\"");
      for (Path r : dry) {
        if (!Files.isDirectory(r)) continue;
        for (Path f : listFiles(r, ".xml")) {
          if (!f.getParent().getFileName().toString().startsWith("values")) continue;
          Matcher m = dotted.matcher(Files.readString(f));
          while (m.find()) realName.putIfAbsent(m.group(1).replace('.', '_'), m.group(1));
        }
      }
      StringBuilder pub = new StringBuilder("<resources>\n  <!-- generated by tools/AndroidRes.java from the code's id classes -->\n");
      for (Map.Entry<String, String> e : byName.entrySet()) {
        String[] tn = e.getKey().split("/");
        // For the id type, an item line also declares the id in the same file as its public entry.
        if (tn[0].equals("id")) pub.append(String.format("  <item type=\"id\" name=\"%s\"/>%n", tn[1]));
        // R names are turned back into resource names, for example Theme_App becomes Theme.App.
        // Names with no dotted match stay as they are.
        pub.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"%s\"/>%n", tn[0], realName.getOrDefault(tn[1], tn[1]), e.getValue()));
      }
      Files.createDirectories(pinsRes.resolve("values"));
      Files.writeString(pinsRes.resolve("values/public.xml"), pub + "</resources>\n");
      System.out.println("AndroidRes: " + byName.size() + " ids pinned from the id classes (" + undefined + " name resources that are not defined yet)");
      // The generated folder goes in first, at the highest priority, and readPublic below also
      // reads its pins.
      resDirs.add(0, pinsRes);
    }
    // readPublic throws if any type is pinned to two different type bytes across all the app
    // folders.
    for (Path r : resDirs) readPublic(r, pinnedTypes, pinnedEntries);
    int swapFrom = 0;
    // Only when some public.xml pins a type is the layout of every type fixed. Otherwise aapt
    // assigns the ids freely.
    if (!pinnedTypes.isEmpty()) {
      Path appCopy = work.resolve("app-res");
      deleteTree(appCopy);
      // the dry run (the id pins' one, when there was one) sees the app res without its public.xml
      if (drySyms == null) drySyms = dryRun(aapt, manifest, work, frameworkRes, fwext, resDirs, libResDirs, new ArrayList<>(), minSdk, targetSdk);
      int k;
      // type ids: pinned ones as pinned; the rest in AAPT2's order, each after the one before it
      List<String> order = List.of("anim", "animator", "array", "attr", "bool", "color", "dimen", "drawable", "font", "fraction", "id",
          "integer", "interpolator", "layout", "macro", "menu", "mipmap", "navigation", "plurals", "raw", "string", "style", "transition", "xml");
      // The types are every type the dry run saw except styleable, which has no type id, plus each
      // pinned type even if it defines nothing.
      Set<String> present = new TreeSet<>(drySyms.map.keySet());
      present.remove("styleable");
      present.addAll(pinnedTypes.keySet());
      List<String> types = new ArrayList<>();
      // Known types come in the listed order, then any unknown ones alphabetically, since present
      // is a TreeSet.
      for (String t : order) if (present.contains(t)) types.add(t);
      for (String t : present) if (!types.contains(t)) types.add(t);
      Map<String, Integer> layout = new LinkedHashMap<>();
      Set<Integer> used = new HashSet<>(pinnedTypes.values());
      int next = 1;
      for (String t : types) {
        Integer id = pinnedTypes.get(t);
        // Example: with anim pinned at 1 and layout at 5, and types anim, attr, color, layout and
        // string, the result is anim 1, attr 2, color 3, layout 5 and string 6. next jumps past
        // each pinned id.
        if (id == null) { while (used.contains(next)) next++; id = next; used.add(id); }
        layout.put(t, id);
        next = Math.max(next, id + 1);
      }
      // This finds the type that sits at type byte 0x01, if any.
      String atOne = layout.entrySet().stream().filter(e -> e.getValue() == 1).map(Map.Entry::getKey).findFirst().orElse(null);
      if (atOne != null && !atOne.equals("attr")) {
        // The temporary type byte is one past the highest byte in use. For example, with bytes 1
        // to 6 taken, anim is built at 0x07.
        swapFrom = Collections.max(used) + 1;
        layout.put(atOne, swapFrom);
        System.out.println("AndroidRes: aapt v1 allows only attr at type 0x01; '" + atOne + "' is built at 0x" + Integer.toHexString(swapFrom) + " and moved to 0x01 afterwards");
      }
      StringBuilder pins = new StringBuilder("<resources>\n  <!-- generated by tools/AndroidRes.java: one pinned entry per type fixes every type id -->\n");
      for (Map.Entry<String, Integer> e : layout.entrySet()) {
        String t = e.getKey();
        int tid = e.getValue();
        boolean swapped = tid == swapFrom;
        // Types the app already pins need no extra pin. The swapped type is handled when the
        // folders are copied.
        if (!swapped && pinnedTypes.containsKey(t)) continue;
        Map<String, String> names = drySyms.map.getOrDefault(t, Map.of());
        // A pinned type with no defined symbols gets no pin, since a public entry needs a
        // resource.
        if (names.isEmpty()) continue;
        Set<Integer> taken = pinnedEntries.getOrDefault(t, Set.of());
        if (swapped) {
          // move the app's own pins of this type to the temporary type id too (done by rewriting public.xml below)
          continue;
        }
        int entry = 0;
        while (taken.contains(entry)) entry++;
        // The alphabetically first R name of the type is mapped back to its resource name by
        // searching the app and library values files.
        String first = realName(Stream.concat(resDirs.stream(), libResDirs.stream()).collect(Collectors.toList()), names.keySet().iterator().next());
        // For example, the color type at byte 3 with entry 0 is pinned as 0x7f030000.
        pins.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x7f%02x%04x\"/>%n", t, first, tid, entry));
      }
      pins.append("</resources>\n");
      List<Path> newAppRes = new ArrayList<>();
      k = 0;
      // Each app res folder is copied to app-res/0, app-res/1 and so on, which keeps the priority
      // order for the -S list.
      for (Path r : resDirs) {
        Path c = appCopy.resolve(Integer.toString(k++));
        copyTree(r, c);
        if (swapFrom != 0) {
          // pins of the type that must end at 0x01 are built at the temporary id
          final int from = swapFrom;
          final String swappedType = atOne;
          try (Stream<Path> st = Files.walk(c)) {
            for (Path f : st.filter(f -> f.getFileName().toString().equals("public.xml")).collect(Collectors.toList())) {
              String x = Files.readString(f);
              // Only public entries of the swapped type whose id starts with 0x7f01 are moved, and
              // type= must come before id= in the element. For example, with 0x07 as the temporary
              // byte, 0x7f010002 becomes 0x7f070002.
              Matcher m = Pattern.compile("(<public\\s+type=\"" + swappedType + "\"[^>]*\\bid=\"0x7f)01").matcher(x);
              Files.writeString(f, m.replaceAll("$1" + String.format("%02x", from)));
            }
          }
          // This happens once, on the first copy, and only when the app does not pin the swapped
          // type itself. It adds a pin at entry 0 of the temporary type so that aapt puts the type
          // there.
          if (k == 1 && !pinnedTypes.containsKey(atOne)) {
            String first = drySyms.map.get(atOne).keySet().iterator().next();
            pins.insert(pins.lastIndexOf("</resources>"), String.format("  <public type=\"%s\" name=\"%s\" id=\"0x7f%02x0000\"/>%n", atOne, first, swapFrom));
          }
        }
        newAppRes.add(c);
      }
      Path gen0 = newAppRes.get(0).resolve("values");
      Files.createDirectories(gen0);
      // The generated pins go into the values folder of the first copy, which is the
      // highest-priority folder.
      Files.writeString(gen0.resolve("zz_generated_public.xml"), pins.toString());
      resDirs = newAppRes;
    }
    deleteTree(work.resolve("r-app"));
    Files.createDirectories(work.resolve("r-app"));
    List<Path> all = new ArrayList<>(resDirs);
    all.addAll(libResDirs);
    if (all.isEmpty()) throw new IllegalStateException("no res folder at all");
    // The full run writes the apk, writes R.java files into r-app and writes R.txt into work.
    runAapt(aapt, manifest, work.resolve("r-app"), work, frameworkRes, fwext, apk, all, extraPackages, assets, minSdk, targetSdk);
    if (swapFrom != 0) {
      // The temporary type byte is moved to 0x01 in the binary apk, then in R.java and R.txt, so
      // all three agree. R.txt must be rewritten before it is read below, so the library R classes
      // get the final ids.
      moveType(apk, swapFrom, 1);
      for (Path f : listFiles(work.resolve("r-app"), ".java")) rewriteIds(f, swapFrom, 1);
      rewriteIds(work.resolve("R.txt"), swapFrom, 1);
    }
    // aapt's R.java files (app package + extra packages) go into the generated sources as they are
    copyTree(work.resolve("r-app"), gen);

    // 5. library R classes from R.txt
    Symbols fin = Symbols.read(work.resolve("R.txt"));
    // aapt already wrote a full R for the app package and for each extra package, so those are
    // left out here.
    Set<String> fullR = new HashSet<>(Arrays.asList(extraPackages.split(":")));
    fullR.add(appPackage);
    Map<String, Symbols> perPackage = new TreeMap<>();
    for (Path aar : aars) {
      Path rtxt = aar.resolve("R.txt");
      if (!Files.exists(rtxt) || Files.size(rtxt) == 0) continue;
      String pkg = manifestPackage(aar.resolve("AndroidManifest.xml"));
      // A library is skipped when its manifest has no package or its package already has a full R.
      if (pkg == null || fullR.contains(pkg)) continue;
      // Two aars with the same package are merged into one R holding the names of both.
      perPackage.computeIfAbsent(pkg, k -> new Symbols()).addNames(Symbols.read(rtxt));
    }
    int missing = 0;
    for (Map.Entry<String, Symbols> e : perPackage.entrySet())
      missing += writeR(gen, e.getKey(), e.getValue(), fin);

    // 6. AAR classes into the classes folder (compile classpath of kotlinc/javac and test runtime)
    int jars = 0;
    for (Path aar : aars) {
      List<Path> js = new ArrayList<>();
      if (Files.exists(aar.resolve("classes.jar"))) js.add(aar.resolve("classes.jar"));
      // After classes.jar come the other top-level jars of the aar, in sorted order.
      try (Stream<Path> s = Files.list(aar)) { s.filter(p -> p.toString().endsWith(".jar") && !p.getFileName().toString().equals("classes.jar")).sorted().forEach(js::add); }
      if (Files.isDirectory(aar.resolve("libs"))) try (Stream<Path> s = Files.list(aar.resolve("libs"))) { s.filter(p -> p.toString().endsWith(".jar")).sorted().forEach(js::add); }
      // Jars are unpacked in order and overwrite existing files, so a class present in two jars
      // comes from the later one.
      for (Path j : js) { unzipClasses(j, classes); jars++; }
    }

    // The up-to-date test checks for this marker.
    Files.writeString(classes.resolve(".aar-classes"), "");

    // 7. Robolectric's test_config.properties
    writeTestConfig(testClasses, manifest, assets, work, apk, appPackage);
    // The stamp is written last, so its presence means every step finished.
    Files.writeString(stampFile, fingerprint);

    System.out.printf("AndroidRes: %d aars (%d with res, %d files rewritten), %d library R classes (%d symbols not in the final table), %d jars unpacked, %.1fs%n",
        aars.size(), libResDirs.size(), rewritten, perPackage.size(), missing, jars, (System.currentTimeMillis() - t0) / 1000.0);
  }

  static void writeTestConfig(Path testClasses, Path manifest, Path assets, Path work, Path apk, String appPackage) throws IOException {
    Path cfg = testClasses.resolve("com/android/tools/test_config.properties");
    Files.createDirectories(cfg.getParent());
    // If there is no assets folder, an empty work/no-assets folder is created so the property
    // names a folder that exists.
    Path mergedAssets = assets != null && Files.isDirectory(assets) ? assets.toAbsolutePath() : work.resolve("no-assets").toAbsolutePath();
    Files.createDirectories(mergedAssets);
    Files.writeString(cfg, "android_merged_manifest=" + manifest.toAbsolutePath() + "\n"
        + "android_merged_assets=" + mergedAssets + "\n"
        + "android_resource_apk=" + apk.toAbsolutePath() + "\n"
        + "android_custom_package=" + appPackage + "\n");
  }

  /**
   * The hash covers the argument strings and, for each input file, its path, size and modification
   * time. Touching a file therefore forces a full run.
   */
  static String fingerprint(String[] args, Path aarsDir, List<Path> appRes, Path manifest, Path assets, Path androidAll) throws Exception {
    java.security.MessageDigest md = java.security.MessageDigest.getInstance("SHA-256");
    List<Path> files = new ArrayList<>();
    if (Files.isDirectory(aarsDir)) files.addAll(listFiles(aarsDir, ".aar"));
    // An empty suffix matches every walked path, including folders, but the loop below hashes
    // regular files only.
    for (Path r : appRes) if (Files.isDirectory(r)) files.addAll(listFiles(r, ""));
    if (assets != null && Files.isDirectory(assets)) files.addAll(listFiles(assets, ""));
    files.add(manifest);
    files.add(androidAll);
    if (a.containsKey("tool")) files.add(Paths.get(a.get("tool")));   // this program's own source
    for (Path p : splitPaths(a.getOrDefault("idClasses", ""))) files.add(p);
    // Sorting keeps the hash independent of the order in which the walk lists the files.
    Collections.sort(files);
    md.update(String.join("\n", args).getBytes(StandardCharsets.UTF_8));
    for (Path f : files) {
      if (!Files.isRegularFile(f)) continue;
      md.update((f + ":" + Files.size(f) + ":" + Files.getLastModifiedTime(f).toMillis() + "\n").getBytes(StandardCharsets.UTF_8));
    }
    return HexFormat.of().formatHex(md.digest());
  }

  // ---------------------------------------------------------------- sanitizing
  static final Pattern MACRO = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>", Pattern.DOTALL);

  static void collectMacros(Path res, Map<String, String> macros) throws IOException {
    if (!Files.isDirectory(res)) return;
    try (Stream<Path> s = Files.walk(res)) {
      // Only .xml files in folders whose names start with "values" are read, such as values or
      // values-v21.
      for (Path p : s.filter(p -> p.getParent().getFileName().toString().startsWith("values") && p.toString().endsWith(".xml")).collect(Collectors.toList())) {
        Matcher m = MACRO.matcher(Files.readString(p));
        while (m.find()) macros.put(m.group(1), m.group(2).trim());
      }
    }
  }

  static String expandMacros(String s, Map<String, String> macros, int depth) {
    if (depth > 10 || !s.contains("@macro/")) return s;
    Matcher m = Pattern.compile("@macro/([\\w.]+)").matcher(s);
    StringBuilder b = new StringBuilder();
    while (m.find()) {
      String v = macros.get(m.group(1));
      // quoteReplacement keeps any '$' or '\' in a macro body literal.
      m.appendReplacement(b, Matcher.quoteReplacement(v == null ? m.group(0) : expandMacros(v, macros, depth + 1)));
    }
    m.appendTail(b);
    return b.toString();
  }

  static String fixValues(String s) {
    // Macro definitions are dropped here. copySanitized expands the references afterwards from the
    // macros gathered across all libraries.
    s = MACRO.matcher(s).replaceAll("");
    // <id name="x"/> is AAPT2 shorthand; aapt v1 wants <item type="id">
    s = s.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
    // This handles the empty paired form of the id shorthand.
    s = s.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
    // aapt v1 takes fractions and unit-less numbers in dimen only as <item type="dimen">
    s = s.replaceAll("<dimen\\s+name=\"([^\"]+)\"\\s*>([^<]*%)</dimen>", "<item name=\"$1\" type=\"dimen\">$2</item>");
    // For example, <dimen name="y">0.5</dimen> becomes a float item. A value with a unit, such as
    // 4dp, does not match because only the number may fill the element.
    s = s.replaceAll("<dimen\\s+name=\"([^\"]+)\"\\s*>\\s*(-?[0-9]*\\.?[0-9]+)\\s*</dimen>", "<item name=\"$1\" type=\"dimen\" format=\"float\">$2</item>");
    // an android: attr referenced in a declare-styleable must not redeclare a format
    s = s.replaceAll("(<attr\\b[^>]*?)\\s+format=\"[^\"]*\"([^>]*?\\bname=\"android:[^\"]+\")", "$1$2");
    s = s.replaceAll("(<attr\\b[^>]*?\\bname=\"android:[^\"]+\"[^>]*?)\\s+format=\"[^\"]*\"", "$1");
    // the same attr twice in one declare-styleable
    Matcher m = Pattern.compile("(<declare-styleable\\b[^>]*>)(.*?)(</declare-styleable>)", Pattern.DOTALL).matcher(s);
    StringBuilder b = new StringBuilder();
    while (m.find()) {
      Set<String> seen = new HashSet<>();
      Matcher am = Pattern.compile("<attr\\b[^>]*\\bname=\"([^\"]+)\"[^>]*/>").matcher(m.group(2));
      StringBuilder body = new StringBuilder();
      while (am.find()) am.appendReplacement(body, Matcher.quoteReplacement(seen.add(am.group(1)) ? am.group(0) : ""));
      am.appendTail(body);
      m.appendReplacement(b, Matcher.quoteReplacement(m.group(1) + body + m.group(3)));
    }
    m.appendTail(b);
    return b.toString();
  }

  /**
   * Returns how many .xml files changed during the copy.
   */
  static int copySanitized(Path src, Path dst, Map<String, String> macros) throws IOException {
    int[] n = {0};
    try (Stream<Path> s = Files.walk(src)) {
      for (Path p : s.collect(Collectors.toList())) {
        Path q = dst.resolve(src.relativize(p).toString());
        if (Files.isDirectory(p)) { Files.createDirectories(q); continue; }
        // Files other than XML, such as images, are copied byte for byte.
        if (!p.toString().endsWith(".xml")) { Files.copy(p, q, StandardCopyOption.REPLACE_EXISTING); continue; }
        String in = Files.readString(p, StandardCharsets.UTF_8), out = in;
        if (p.getParent().getFileName().toString().startsWith("values")) out = fixValues(out);
        else out = out.replace("\"@id/", "\"@+id/");   // aapt v1 wants an id declared before it is referenced
        // Macro references are expanded in every XML file, whether or not it is in a values
        // folder.
        out = expandMacros(out, macros, 0);
        if (!out.equals(in)) n[0]++;
        Files.writeString(q, out, StandardCharsets.UTF_8);
      }
    }
    return n[0];
  }

  // ---------------------------------------------------------------- framework extension
  static void buildFrameworkExtension(String aapt, Path androidAll, Path frameworkRes, Path dir) throws Exception {
    deleteTree(dir);
    Files.createDirectories(dir.resolve("res/values"));
    // The exit status of this dump is not checked; only its text is used.
    String dump = run(List.of(aapt, "dump", "resources", frameworkRes.toString()), false);
    Set<String> have = new HashSet<>();
    // This collects "type/name" pairs for what framework-res already has, for example
    // "attr/colorAccent".
    Matcher m = Pattern.compile("spec resource 0x[0-9a-f]+ android:([\\w-]+/[\\w.]+):").matcher(dump);
    while (m.find()) have.add(m.group(1));
    StringBuilder pub = new StringBuilder("<resources>\n"), vals = new StringBuilder("<resources>\n");
    int n = 0;
    // The parent loader is null, so the R classes come only from the android-all jar and not from
    // this program's classpath.
    try (URLClassLoader cl = new URLClassLoader(new URL[] {androidAll.toUri().toURL()}, null)) {
      for (String type : List.of("attr", "id", "style", "string", "dimen", "color", "array", "drawable", "integer", "bool")) {
        Class<?> c;
        // A type with no R class in the jar is skipped.
        try { c = Class.forName("android.R$" + type, true, cl); } catch (ClassNotFoundException e) { continue; }
        // the usual type byte of this type; Android 15 also has flagged/staged ids in other types (0x01b7....)
        Map<Integer, Integer> typeBytes = new HashMap<>();
        // This counts the type byte of every int field. The most common byte is taken as the
        // type's usual byte, and the other fields are skipped.
        for (Field f : c.getFields()) if (f.getType() == int.class) typeBytes.merge((f.getInt(null) >> 16) & 0xff, 1, Integer::sum);
        int usual = Collections.max(typeBytes.entrySet(), Map.Entry.comparingByValue()).getKey();
        for (Field f : c.getFields()) {
          if (!Modifier.isStatic(f.getModifiers()) || f.getType() != int.class) continue;
          if (((f.getInt(null) >> 16) & 0xff) != usual) continue;
          // Style field names use '_' where the resource has '.', as in Theme_Material for
          // Theme.Material. Both forms are checked against the dump.
          String name = type.equals("style") ? f.getName().replace('_', '.') : f.getName();
          if (have.contains(type + "/" + f.getName()) || have.contains(type + "/" + name)) continue;
          int id = f.getInt(null);
          // Each missing resource is declared public at its SDK id, so references to it resolve to
          // the same ids as in android-all.
          pub.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>%n", type, name, id));
          switch (type) {
            // The values are placeholders that only give each name a resource. lStar is declared
            // as a float, and every other attr accepts a wide set of formats.
            case "attr": vals.append("  <attr name=\"" + name + "\" format=\"" + (name.equals("lStar") ? "float" : "reference|string|integer|boolean|color|float|dimension|fraction") + "\"/>\n"); break;
            case "color": vals.append("  <color name=\"" + name + "\">#ff000000</color>\n"); break;
            case "dimen": vals.append("  <dimen name=\"" + name + "\">0dp</dimen>\n"); break;
            case "string": vals.append("  <string name=\"" + name + "\"></string>\n"); break;
            case "bool": vals.append("  <bool name=\"" + name + "\">false</bool>\n"); break;
            case "integer": vals.append("  <integer name=\"" + name + "\">0</integer>\n"); break;
            case "id": vals.append("  <item type=\"id\" name=\"" + name + "\"/>\n"); break;
            case "drawable": vals.append("  <drawable name=\"" + name + "\">#00000000</drawable>\n"); break;
            case "array": vals.append("  <array name=\"" + name + "\"/>\n"); break;
            case "style": vals.append("  <style name=\"" + name + "\"/>\n"); break;
          }
          n++;
        }
      }
    }
    Files.writeString(dir.resolve("res/values/public.xml"), pub + "</resources>\n");
    Files.writeString(dir.resolve("res/values/values.xml"), vals + "</resources>\n");
    // The manifest package is android, so these resources are named android:... like the
    // framework's.
    Files.writeString(dir.resolve("AndroidManifest.xml"), "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n");
    run(List.of(aapt, "package", "-f", "-x", "-M", dir.resolve("AndroidManifest.xml").toString(), "-S", dir.resolve("res").toString(), "-F", dir.resolve("fwext.apk").toString()), true);
    System.out.println("AndroidRes: framework extension with " + n + " resources of the android-all SDK that API 29 lacks");
  }


  // ---------------------------------------------------------------- aapt, public.xml, type move
  static void runAapt(String aapt, Path manifest, Path javaOut, Path symbolsOut, Path frameworkRes, Path fwext, Path apk,
      List<Path> resDirs, String extraPackages, Path assets, String minSdk, String targetSdk) throws Exception {
    // -m creates package folders under the -J output. --auto-add-overlay lets a later -S folder
    // add resources the earlier ones lack.
    List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay",
        "--min-sdk-version", minSdk, "--target-sdk-version", targetSdk,
        "-M", manifest.toString(), "-J", javaOut.toString(), "--output-text-symbols", symbolsOut.toString(),
        "-I", frameworkRes.toString(), "-I", fwext.toString()));
    // The dry run passes no apk, so only R.java and R.txt are produced.
    if (apk != null) { cmd.add("-F"); cmd.add(apk.toString()); }
    if (extraPackages != null && !extraPackages.isEmpty()) { cmd.add("--extra-packages"); cmd.add(extraPackages); }
    if (assets != null && Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
    // The -S folders follow the order of the list, with app folders ahead of library folders.
    for (Path p : resDirs) { cmd.add("-S"); cmd.add(p.toString()); }
    run(cmd, true);
  }

  /**
   * Captures the attribute text of each <public .../> element.
   */
  static final Pattern PUBLIC = Pattern.compile("<public\\s+([^>]*?)/?>");

  /** aapt over copies of the app res without their public.xml, and the library res; dry gets the folders read. */
  static Symbols dryRun(String aapt, Path manifest, Path work, Path frameworkRes, Path fwext, List<Path> resDirs,
      List<Path> libResDirs, List<Path> dry, String minSdk, String targetSdk) throws Exception {
    int k = 0;
    for (Path r : resDirs) {
      Path c = work.resolve("app-res-dry").resolve(Integer.toString(k++));
      deleteTree(c);
      copyTree(r, c);
      // The public.xml files are deleted so the dry run shows every symbol without the app's pins.
      try (Stream<Path> st = Files.walk(c)) { for (Path f : st.filter(f -> f.getFileName().toString().equals("public.xml")).collect(Collectors.toList())) Files.delete(f); }
      dry.add(c);
    }
    dry.addAll(libResDirs);
    Path dryDir = work.resolve("dry");
    deleteTree(dryDir);
    Files.createDirectories(dryDir.resolve("gen"));
    // The dry run passes no extra packages, no assets and no apk.
    runAapt(aapt, manifest, dryDir.resolve("gen"), dryDir, frameworkRes, fwext, null, dry, "", null, minSdk, targetSdk);
    return Symbols.read(dryDir.resolve("R.txt"));
  }

  static void readPublic(Path res, Map<String, Integer> types, Map<String, Set<Integer>> entries) throws IOException {
    if (!Files.isDirectory(res)) return;
    try (Stream<Path> st = Files.walk(res)) {
      for (Path f : st.filter(f -> f.getFileName().toString().equals("public.xml")).collect(Collectors.toList())) {
        Matcher m = PUBLIC.matcher(Files.readString(f));
        while (m.find()) {
          Matcher t = Pattern.compile("type=\"([^\"]+)\"").matcher(m.group(1));
          Matcher i = Pattern.compile("id=\"0x([0-9a-fA-F]{8})\"").matcher(m.group(1));
          if (!t.find() || !i.find()) continue;
          // The id must have eight hex digits. For example, 0x7f0b0003 gives type byte 0x0b and
          // entry 3.
          int id = (int) Long.parseLong(i.group(1), 16);
          Integer old = types.put(t.group(1), (id >> 16) & 0xff);
          // A type pinned to two different type bytes stops the build.
          if (old != null && old != ((id >> 16) & 0xff)) throw new IllegalStateException("public.xml: type " + t.group(1) + " pinned to two type ids");
          entries.computeIfAbsent(t.group(1), x -> new HashSet<>()).add(id & 0xffff);
        }
      }
    }
  }

  /** The resource name behind an R name: R has '_' where value resource names (mostly styles) have '.'. */
  private static String realName(List<Path> dirs, String rName) throws IOException {
    // A name without '_' is already the real name.
    if (!rName.contains("_")) return rName;
    // Each '_' may stand for '_' or '.', so Theme_App matches name="Theme.App" or
    // name="Theme_App". The first match, in folder order, wins.
    Pattern p = Pattern.compile("name=\"(" + rName.replace("_", "[_.]") + ")\"");
    for (Path r : dirs) {
      if (!Files.isDirectory(r)) continue;
      for (Path f : listFiles(r, ".xml")) {
        if (!f.getParent().getFileName().toString().startsWith("values")) continue;
        Matcher m = p.matcher(Files.readString(f));
        if (m.find()) return m.group(1);
      }
    }
    return rName;
  }

  /**
   * Files.walk also lists folders, so with an empty suffix folders are returned as well.
   */
  static List<Path> listFiles(Path dir, String suffix) throws IOException {
    try (Stream<Path> st = Files.walk(dir)) { return st.filter(f -> f.toString().endsWith(suffix)).collect(Collectors.toList()); }
  }

  static void rewriteIds(Path f, int from, int to) throws IOException {
    String x = Files.readString(f);
    // Only ids in package 0x7f with type byte from are changed. For example, moving from 7 to 1
    // turns 0x7f070002 into 0x7f010002.
    String y = x.replaceAll("0x7f" + String.format("%02x", from) + "([0-9a-fA-F]{4})", "0x7f" + String.format("%02x", to) + "$1");
    if (!x.equals(y)) Files.writeString(f, y);
  }

  /** Moves every resource of package 0x7f type 'from' to type 'to' (which must be empty) inside an aapt apk:
   *  the type chunks of resources.arsc, its type-name pool, and every reference in the table and in the binary XML files. */
  static void moveType(Path apk, int from, int to) throws IOException {
    // The new apk is written to a sibling temporary file and moved over the old one only after
    // every entry has been written.
    Path tmp = apk.resolveSibling(apk.getFileName() + ".tmp");
    try (ZipFile zf = new ZipFile(apk.toFile()); ZipOutputStream zo = new ZipOutputStream(Files.newOutputStream(tmp))) {
      for (ZipEntry e : Collections.list(zf.entries())) {
        byte[] d = zf.getInputStream(e).readAllBytes();
        if (e.getName().equals("resources.arsc")) d = patchTable(d, from, to);
        else if (e.getName().endsWith(".xml") && d.length > 8 && d[0] == 3 && d[1] == 0) patchXml(d, from, to);
        ZipEntry n = new ZipEntry(e.getName());
        n.setMethod(e.getMethod());
        // STORED entries need their size and CRC set before putNextEntry. DEFLATED entries get
        // theirs from the stream.
        if (e.getMethod() == ZipEntry.STORED) {
          CRC32 c = new CRC32(); c.update(d);
          n.setSize(d.length); n.setCompressedSize(d.length); n.setCrc(c.getValue());
        }
        zo.putNextEntry(n); zo.write(d); zo.closeEntry();
      }
    }
    Files.move(tmp, apk, StandardCopyOption.REPLACE_EXISTING);
  }

  /**
   * Resource files are little-endian. These read 16 and 32 bits and write 32 bits at a byte
   * offset.
   */
  static int u16(byte[] d, int o) { return (d[o] & 0xff) | (d[o + 1] & 0xff) << 8; }
  static int u32(byte[] d, int o) { return u16(d, o) | u16(d, o + 2) << 16; }
  static void w32(byte[] d, int o, int v) { d[o] = (byte) v; d[o + 1] = (byte) (v >> 8); d[o + 2] = (byte) (v >> 16); d[o + 3] = (byte) (v >> 24); }

  /**
   * For example, mapId(0x7f070002, 7, 1) returns 0x7f010002. Ids of other packages or types come
   * back unchanged.
   */
  static int mapId(int v, int from, int to) {
    return ((v >>> 24) == 0x7f && ((v >> 16) & 0xff) == from) ? (0x7f << 24) | (to << 16) | (v & 0xffff) : v;
  }

  static void patchValue(byte[] d, int o, int from, int to) {   // Res_value at o
    int type = d[o + 3] & 0xff;
    if (type == 0x01 || type == 0x02 || type == 0x07 || type == 0x08) w32(d, o + 4, mapId(u32(d, o + 4), from, to));
  }

  static byte[] patchTable(byte[] d, int from, int to) {
    // The walk starts past the table header and steps through the chunks by their sizes.
    int off = u16(d, 2);
    while (off < d.length) {
      int type = u16(d, off), size = u32(d, off + 4);
      // 0x0200 is a package chunk. Only the one whose package id is 0x7f is patched.
      if (type == 0x0200 && u32(d, off + 8) == 0x7f) patchPackage(d, off, from, to);
      off += size;
    }
    return d;
  }

  static void patchPackage(byte[] d, int pkg, int from, int to) {
    int headerSize = u16(d, pkg + 2), size = u32(d, pkg + 4);
    // In the package header, the type-strings offset follows the 4-byte id and the 256-byte
    // package name.
    int typeStrings = pkg + u32(d, pkg + 8 + 4 + 256);
    // the type-name pool: the name at index from-1 goes to index to-1 (which holds aapt's "<empty>")
    int poolHeader = u16(d, typeStrings + 2), count = u32(d, typeStrings + 8);
    if (to - 1 >= count || from - 1 >= count) throw new IllegalStateException("type pool too small");
    // Swapping the two offsets swaps the names, so type to gets from's name. For example, "anim"
    // moves from index 6 to index 0.
    int a = typeStrings + poolHeader + 4 * (from - 1), b = typeStrings + poolHeader + 4 * (to - 1);
    int va = u32(d, a), vb = u32(d, b);
    w32(d, a, vb); w32(d, b, va);
    int off = pkg + headerSize, end = pkg + size;
    while (off < end) {
      int type = u16(d, off), hs = u16(d, off + 2), sz = u32(d, off + 4);
      if (type == 0x0202 || type == 0x0201) {            // typeSpec / type
        // If any chunk already uses the target type byte, the move is refused.
        if ((d[off + 8] & 0xff) == to) throw new IllegalStateException("type 0x" + Integer.toHexString(to) + " is not empty");
        if ((d[off + 8] & 0xff) == from) d[off + 8] = (byte) to;
      }
      if (type == 0x0201) {
        if ((d[off + 9] & 0x03) != 0) throw new IllegalStateException("sparse/offset16 type chunks are not expected from aapt v1");
        // entryCount and entriesStart are read from the type chunk header. The entry offset table
        // follows the header, and -1 marks an absent entry.
        int entryCount = u32(d, off + 12), entriesStart = u32(d, off + 16);
        for (int i = 0; i < entryCount; i++) {
          int eo = u32(d, off + hs + 4 * i);
          if (eo == -1) continue;
          int e = off + entriesStart + eo;
          int esize = u16(d, e), eflags = u16(d, e + 2);
          // A complex entry holds a parent id at +8 and a count at +12. Its 12-byte map items
          // follow, each a name id plus a Res_value, and both are remapped.
          if ((eflags & 0x0001) != 0) {                     // map entry: parent, count, maps
            w32(d, e + 8, mapId(u32(d, e + 8), from, to));
            int n = u32(d, e + 12);
            int m = e + esize;
            for (int j = 0; j < n; j++, m += 12) {
              w32(d, m, mapId(u32(d, m), from, to));
              patchValue(d, m + 4, from, to);
            }
          } else {
            // A simple entry's Res_value follows its entry header directly.
            patchValue(d, e + esize, from, to);
          }
        }
      }
      off += sz;
    }
  }

  static void patchXml(byte[] d, int from, int to) {
    int off = u16(d, 2);
    while (off + 8 <= d.length) {
      int type = u16(d, off), hs = u16(d, off + 2), sz = u32(d, off + 4);
      // A chunk size of zero or less would never advance the offset, so the walk stops.
      if (sz <= 0) break;
      // The resource map chunk is an array of attr ids, one per string, and all of them are
      // remapped.
      if (type == 0x0180) {                                  // resource map
        for (int o = off + hs; o < off + sz; o += 4) w32(d, o, mapId(u32(d, o), from, to));
      } else if (type == 0x0102) {                           // start element
        int ext = off + hs;
        // The attribute start, size and count come from the element extension. Each attribute's
        // typed value sits 12 bytes in, after its namespace, name and raw value.
        int attrStart = u16(d, ext + 8), attrSize = u16(d, ext + 10), attrCount = u16(d, ext + 12);
        for (int i = 0; i < attrCount; i++) patchValue(d, ext + attrStart + i * attrSize + 12, from, to);
      } else if (type == 0x0104) {                           // CDATA
        // A CDATA chunk's typed value follows its 4-byte data index.
        patchValue(d, off + hs + 4, from, to);
      }
      off += sz;
    }
  }

  // ---------------------------------------------------------------- R.txt / R.java
  static class Symbols {
    // type -> name -> value ("0x7f..." or "{ ... }" or an index)
    final Map<String, Map<String, String>> map = new TreeMap<>();
    /**
     * Maps "type/name" to whether R.txt declared the symbol as int[].
     */
    final Map<String, Boolean> isArray = new HashMap<>();

    /**
     * A line reads "int color primary 0x7f030000". It is split into at most 4 fields so a "{ ...
     * }" array value stays whole, and shorter lines are skipped.
     */
    static Symbols read(Path p) throws IOException {
      Symbols s = new Symbols();
      for (String line : Files.readAllLines(p)) {
        line = line.trim();
        if (line.isEmpty()) continue;
        String[] f = line.split(" ", 4);
        if (f.length < 4) continue;
        s.map.computeIfAbsent(f[1], k -> new TreeMap<>()).put(f[2], f[3]);
        s.isArray.put(f[1] + "/" + f[2], f[0].equals("int[]"));
      }
      return s;
    }

    /**
     * Only names are taken, with blank values; writeR gets the values from the final table.
     */
    void addNames(Symbols o) {
      for (var e : o.map.entrySet())
        for (String n : e.getValue().keySet()) {
          map.computeIfAbsent(e.getKey(), k -> new TreeMap<>()).put(n, "");
          isArray.put(e.getKey() + "/" + n, o.isArray.get(e.getKey() + "/" + n));
        }
    }
  }

  static int writeR(Path gen, String pkg, Symbols want, Symbols fin) throws IOException {
    int missing = 0;
    StringBuilder b = new StringBuilder("/* Generated by tools/AndroidRes.java from the library's R.txt. */\npackage " + pkg + ";\n\npublic final class R {\n  private R() {}\n");
    for (var e : want.map.entrySet()) {
      String type = e.getKey();
      Map<String, String> values = fin.map.getOrDefault(type, Map.of());
      b.append("  public static final class ").append(type).append(" {\n    private ").append(type).append("() {}\n");
      for (String name : e.getValue().keySet()) {
        String v = values.get(name);
        // A name missing from the final table is left out and counted.
        if (v == null) { missing++; continue; }
        // Whether a symbol is int or int[] is decided by the final table, not by the library's
        // R.txt.
        boolean arr = Boolean.TRUE.equals(fin.isArray.get(type + "/" + name));
        b.append("    public static final ").append(arr ? "int[] " : "int ").append(name).append(" = ").append(v).append(";\n");
      }
      b.append("  }\n");
    }
    b.append("}\n");
    Path out = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
    Files.createDirectories(out.getParent());
    Files.writeString(out, b);
    return missing;
  }

  // ---------------------------------------------------------------- helpers
  static String manifestPackage(Path manifest) throws IOException {
    if (!Files.exists(manifest)) return null;
    // DOTALL lets the manifest element's attributes span several lines.
    Matcher m = Pattern.compile("<manifest\\b[^>]*?\\bpackage\\s*=\\s*\"([^\"]+)\"", Pattern.DOTALL).matcher(Files.readString(manifest));
    return m.find() ? m.group(1) : null;
  }

  static void unzipAll(Path zip, Path dest) throws IOException {
    try (ZipInputStream z = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
      for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
        Path out = dest.resolve(e.getName()).normalize();
        // Entries that would resolve outside dest are skipped.
        if (!out.startsWith(dest)) continue;
        if (e.isDirectory()) { Files.createDirectories(out); continue; }
        Files.createDirectories(out.getParent());
        Files.copy(z, out, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  static void unzipClasses(Path jar, Path dest) throws IOException {
    try (ZipInputStream z = new ZipInputStream(new BufferedInputStream(Files.newInputStream(jar)))) {
      for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
        String n = e.getName();
        // Module descriptors, manifests and signature files are skipped so that jars unpacked into
        // the shared classes folder do not overwrite each other's.
        if (e.isDirectory() || n.equals("module-info.class") || n.endsWith("/module-info.class")
            || n.equalsIgnoreCase("META-INF/MANIFEST.MF") || n.matches("(?i)META-INF/[^/]+\\.(SF|RSA|DSA|EC)")) continue;
        Path out = dest.resolve(n).normalize();
        if (!out.startsWith(dest)) continue;
        Files.createDirectories(out.getParent());
        Files.copy(z, out, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  static String run(List<String> cmd, boolean check) throws Exception {
    Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
    // stderr is merged into stdout, and the output is read in full before waiting, so the process
    // cannot stall on a full pipe.
    String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    int rc = p.waitFor();
    if (check && rc != 0) {
      // The error leaves out aapt's warning lines and shows only the first three words of the
      // command.
      String shown = Arrays.stream(out.split("\n")).filter(l -> !l.startsWith("ResourceType W") && !l.contains("Package not found for resource #0101")).collect(Collectors.joining("\n"));
      throw new IllegalStateException("command failed (" + rc + "): " + String.join(" ", cmd.subList(0, Math.min(cmd.size(), 3))) + " ...\n" + shown);
    }
    return out;
  }

  static List<Path> splitPaths(String s) {
    List<Path> l = new ArrayList<>();
    // Splits on ',' or ':', trims each part and drops blanks, so "a.b, c" gives the two paths a.b
    // and c.
    for (String x : s.split("[,:]")) if (!x.isBlank()) l.add(Paths.get(x.trim()));
    return l;
  }

  static boolean isEmptyDir(Path d) throws IOException { try (Stream<Path> s = Files.list(d)) { return s.findAny().isEmpty(); } }

  /**
   * Merges into dst, which may already exist, overwriting files of the same name.
   */
  static void copyTree(Path src, Path dst) throws IOException {
    try (Stream<Path> s = Files.walk(src)) {
      for (Path p : s.collect(Collectors.toList())) {
        Path q = dst.resolve(src.relativize(p).toString());
        if (Files.isDirectory(p)) Files.createDirectories(q); else Files.copy(p, q, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  static void deleteTree(Path d) throws IOException {
    if (!Files.exists(d)) return;
    // Reverse order deletes children before their folders.
    try (Stream<Path> s = Files.walk(d)) { for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p); }
  }
}
