#!/usr/bin/env python3
"""Build helpers for prepare.sh.

fixres <res dir>: rewrites AAR resources that Debian's aapt v1 rejects.
rclasses <target> <manifest> <extra packages> <aar names...>: writes the R classes from aapt's R.txt:
  the whole set for the app's package and each extra package, each AAR's own symbols for its package.
parcelize <in.jar> <out.jar>: points the published parcelize plugin (built against the shaded
  compiler) at the unshaded one that kotlin-maven-plugin runs, by rewriting its class files' constants.
"""
import os, re, struct, sys, zipfile


def fixres(res):
    for root, _, files in os.walk(res):
        for f in files:
            if not f.endswith(".xml"):
                continue
            p = os.path.join(root, f)
            s = open(p, encoding="utf-8").read()
            t = s
            if os.path.basename(root).startswith("values"):
                t = re.sub(r"<id\s+name=\"([^\"]+)\"\s*/>", r'<item type="id" name="\1"/>', t)
                t = re.sub(r"<attr\s+format=\"[^\"]*\"\s+(name=\"android:)", r"<attr \1", t)
                t = re.sub(r"(<attr\s+name=\"android:[^\"]+\")\s+format=\"[^\"]*\"", r"\1", t)
            else:
                t = re.sub(r"\"@id/", '"@+id/', t)
            if t != s:
                open(p, "w", encoding="utf-8").write(t)


def read_symbols(path):
    out = []
    for line in open(path):
        m = re.match(r"(int\[\]|int) (\w+) (\w+) (.*)", line.strip())
        if m:
            out.append(m.groups())
    return out


def write_r(gen, package, symbols):
    by_type = {}
    for typ, kind, name, value in symbols:
        by_type.setdefault(kind, []).append((typ, name, value))
    lines = [f"package {package};", "", "public final class R {"]
    for kind in sorted(by_type):
        lines.append(f"  public static final class {kind} {{")
        for typ, name, value in by_type[kind]:
            if typ == "int[]":
                lines.append(f"    public static final int[] {name} = {value};")
            else:
                lines.append(f"    public static final int {name} = {value};")
        lines.append("  }")
    lines.append("}")
    d = os.path.join(gen, *package.split("."))
    os.makedirs(d, exist_ok=True)
    open(os.path.join(d, "R.java"), "w").write("\n".join(lines) + "\n")


def manifest_package(path):
    m = re.search(r"package=\"([^\"]+)\"", open(path, encoding="utf-8").read())
    return m.group(1) if m else None


def rclasses(target, manifest, extra, aars):
    merged = read_symbols(os.path.join(target, "aapt", "R.txt"))
    values = {(kind, name): (typ, value) for typ, kind, name, value in merged}
    gen = os.path.join(target, "generated-sources", "aapt")
    packages = {manifest_package(manifest)} | {p for p in extra.split(":") if p}
    for p in packages:
        write_r(gen, p, merged)
    for name in aars:
        d = os.path.join(target, "aars", name)
        rtxt, man = os.path.join(d, "R.txt"), os.path.join(d, "AndroidManifest.xml")
        if not os.path.exists(rtxt) or not os.path.exists(man):
            continue
        pkg = manifest_package(man)
        committed = os.path.join(os.path.dirname(manifest), "java", *(pkg or "").split("."), "R.java")
        if not pkg or pkg in packages or os.path.exists(committed):
            continue
        own = []
        for typ, kind, sym, _ in read_symbols(rtxt):
            if (kind, sym) in values:
                own.append((values[(kind, sym)][0], kind, sym, values[(kind, sym)][1]))
        packages.add(pkg)
        write_r(gen, pkg, own)


def rewrite_class(data, old, new):
    if data[:4] != b"\xca\xfe\xba\xbe":
        return data
    count = struct.unpack(">H", data[8:10])[0]
    out, i, idx = [data[:10]], 10, 1
    while idx < count:
        tag = data[i]
        if tag == 1:
            n = struct.unpack(">H", data[i + 1:i + 3])[0]
            s = data[i + 3:i + 3 + n].replace(old, new)
            out.append(bytes([1]) + struct.pack(">H", len(s)) + s)
            i += 3 + n
        else:
            size = {3: 5, 4: 5, 5: 9, 6: 9, 7: 3, 8: 3, 9: 5, 10: 5, 11: 5, 12: 5, 15: 4, 16: 3, 17: 5, 18: 5, 19: 3, 20: 3}[tag]
            out.append(data[i:i + size])
            i += size
            if tag in (5, 6):
                idx += 1
        idx += 1
    out.append(data[i:])
    return b"".join(out)


def parcelize(src, dst):
    if os.path.exists(dst) and os.path.getmtime(dst) >= os.path.getmtime(src):
        return
    old, new = b"org/jetbrains/kotlin/com/intellij/", b"com/intellij/"
    with zipfile.ZipFile(src) as zin, zipfile.ZipFile(dst, "w", zipfile.ZIP_DEFLATED) as zout:
        for item in zin.infolist():
            data = zin.read(item.filename)
            if item.filename.endswith(".class"):
                data = rewrite_class(data, old, new)
            else:
                data = data.replace(b"org.jetbrains.kotlin.com.intellij.", b"com.intellij.")
            zout.writestr(item, data)


if __name__ == "__main__":
    cmd = sys.argv[1]
    if cmd == "fixres":
        fixres(sys.argv[2])
    elif cmd == "rclasses":
        rclasses(sys.argv[2], sys.argv[3], sys.argv[4], sys.argv[5:])
    elif cmd == "parcelize":
        parcelize(sys.argv[2], sys.argv[3])
