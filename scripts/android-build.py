#!/usr/bin/env python3
"""Android steps of the Maven build (run by exec-maven-plugin in generate-sources).

1. Unpacks each AAR that maven-dependency-plugin:list wrote to target/aars.txt: its classes.jar
   and libs/*.jar go into target/classes, its res/ into target/aar/<name>/res, rewritten where
   the AAR uses forms that Debian's aapt (v1) does not read.
2. Runs aapt on the app's manifest, res and assets with the AARs' res as overlays, making
   target/generated-sources/r (R of the app and its extra packages), target/R.txt and target/app.ap_.
3. Gives each library whose code reads its own R a small R made from its R.txt, with aapt's ids.
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

TARGET, FRAMEWORK = sys.argv[1], sys.argv[2]
BASE = os.path.dirname(TARGET)
CLASSES = os.path.join(TARGET, "classes")
AAR_DIR = os.path.join(TARGET, "aar")
GEN = os.path.join(TARGET, "generated-sources", "r")


def aars():
    with open(os.path.join(TARGET, "aars.txt")) as f:
        return sorted(set(re.findall(r"(/\S+\.aar)", f.read())))


def rewrite_values(text):
    text = re.sub(r"<id\s+name=(\"[^\"]*\")\s*/>", r'<item type="id" name=\1/>', text)
    text = re.sub(r"<id\s+name=(\"[^\"]*\")\s*>\s*</id>", r'<item type="id" name=\1/>', text)
    text = re.sub(r"(<attr\s+name=\"android:[^\"]*\")\s+format=\"[^\"]*\"", r"\1", text)
    text = re.sub(r"<attr\s+format=\"[^\"]*\"\s+(name=\"android:[^\"]*\")", r"<attr \1", text)
    text = re.sub(r"<dimen\s+name=(\"[^\"]*\")>([^<]*%)</dimen>",
                  r'<item type="dimen" format="fraction" name=\1>\2</item>', text)
    return re.sub(r"<declare-styleable[^>]*>.*?</declare-styleable>", dedupe_attrs, text, flags=re.S)


def dedupe_attrs(match):
    """aapt v1 refuses an attr named twice in one styleable: keep its first line."""
    seen = set()
    lines = []
    for line in match.group(0).split("\n"):
        name = re.search(r"<attr\s+name=\"([^\"]+)\"\s*/>", line)
        if name and name.group(1) in seen:
            continue
        if name:
            seen.add(name.group(1))
        lines.append(line)
    return "\n".join(lines)


def unpack(aar):
    name = os.path.basename(aar)[:-4]
    out = os.path.join(AAR_DIR, name)
    stamp = os.path.join(out, ".done")
    if os.path.exists(stamp):
        return out
    shutil.rmtree(out, ignore_errors=True)
    os.makedirs(out)
    with zipfile.ZipFile(aar) as z:
        z.extractall(out)
    jars = [os.path.join(out, "classes.jar")]
    libs = os.path.join(out, "libs")
    if os.path.isdir(libs):
        jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith(".jar")]
    for jar in jars:
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                for member in z.namelist():
                    if member.endswith(".class") and not member.startswith("META-INF/"):
                        z.extract(member, CLASSES)
    res = os.path.join(out, "res")
    if os.path.isdir(res):
        for root, _, files in os.walk(res):
            for fn in files:
                if not fn.endswith(".xml"):
                    continue
                path = os.path.join(root, fn)
                with open(path, encoding="utf-8") as f:
                    text = f.read()
                if os.path.basename(root).startswith("values"):
                    new = rewrite_values(text)
                else:
                    new = text.replace('"@id/', '"@+id/')
                if new != text:
                    with open(path, "w", encoding="utf-8") as f:
                        f.write(new)
    open(stamp, "w").close()
    return out


def manifest_package(path):
    with open(path, encoding="utf-8") as f:
        m = re.search(r"package=\"([^\"]+)\"", f.read())
    return m.group(1) if m else None


def read_symbols(path):
    """R.txt rows: (type, class, name) -> value text."""
    table = {}
    with open(path) as f:
        for line in f:
            parts = line.rstrip("\n").split(" ", 3)
            if len(parts) == 4:
                table[(parts[1], parts[2])] = (parts[0], parts[3])
    return table


def write_library_r(package, lib_rtxt, app):
    classes = {}
    with open(lib_rtxt) as f:
        for line in f:
            parts = line.rstrip("\n").split(" ", 3)
            if len(parts) < 3:
                continue
            key = (parts[1], parts[2])
            if key in app:
                classes.setdefault(parts[1], []).append((parts[2],) + app[key])
    if not classes:
        return
    folder = os.path.join(GEN, *package.split("."))
    os.makedirs(folder, exist_ok=True)
    lines = ["/* Made by scripts/android-build.py from the library's R.txt with the app's ids. */",
             "package %s;" % package, "", "public final class R {"]
    for cls in sorted(classes):
        lines.append("    public static final class %s {" % cls)
        for name, kind, value in classes[cls]:
            if kind == "int[]":
                lines.append("        public static final int[] %s = %s;" % (name, value))
            else:
                lines.append("        public static final int %s = %s;" % (name, value))
        lines.append("    }")
    lines.append("}")
    with open(os.path.join(folder, "R.java"), "w") as f:
        f.write("\n".join(lines) + "\n")


def main():
    os.makedirs(CLASSES, exist_ok=True)
    os.makedirs(GEN, exist_ok=True)
    libs = [unpack(a) for a in aars()]
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay",
           "-M", os.path.join(BASE, "src/main/AndroidManifest.xml"),
           "-S", os.path.join(BASE, "src/main/res")]
    for lib in libs:
        if os.path.isdir(os.path.join(lib, "res")):
            cmd += ["-S", os.path.join(lib, "res")]
    cmd += ["-A", os.path.join(BASE, "src/main/assets"), "-I", FRAMEWORK, "-J", GEN,
            "--output-text-symbols", TARGET,
            "--extra-packages", "com.android.foundation:com.calvolia.foundation",
            "-F", os.path.join(TARGET, "app.ap_")]
    subprocess.run(cmd, check=True)
    app = read_symbols(os.path.join(TARGET, "R.txt"))
    own = {"com.calvolia.zipordering", "com.android.foundation", "com.calvolia.foundation"}
    for lib in libs:
        rtxt = os.path.join(lib, "R.txt")
        manifest = os.path.join(lib, "AndroidManifest.xml")
        if os.path.exists(rtxt) and os.path.exists(manifest):
            package = manifest_package(manifest)
            if package and package not in own:
                write_library_r(package, rtxt, app)


if __name__ == "__main__":
    main()
