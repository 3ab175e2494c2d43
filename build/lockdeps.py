#!/usr/bin/env python3
"""Makes the flat, locked dependency list of pom.xml from build/deps.txt (a developer's tool; CI doesn't run it).

Maven's own transitive resolution fails on the androidx, material and Koin POMs (exact version
ranges, AAR dependencies named without <type>aar</type>). This walks the POMs itself: it asks Maven
for each artifact's POM, reads its compile and runtime dependencies, lets the highest version win,
takes the type from the POM's packaging, and writes every artifact into pom.xml between the
markers `<!-- locked:begin -->` and `<!-- locked:end -->`, each with exclusions *:*.

deps.txt: one `group:artifact:version[:scope]` a line; a line `pin group:artifact:version` fixes a
version whatever asks for it; `skip group:artifact` leaves one out.
"""
import os, re, subprocess, sys, tempfile
import xml.etree.ElementTree as ET

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
REPO = os.path.expanduser("~/.m2/repository")
NS = "{http://maven.apache.org/POM/4.0.0}"


def vkey(v):
    return [int(p) if p.isdigit() else p for p in re.split(r"[.\-]", v)]


def newer(a, b):
    try:
        return vkey(a) > vkey(b)
    except TypeError:
        return a > b


def pom_path(g, a, v):
    return os.path.join(REPO, *g.split("."), a, v, f"{a}-{v}.pom")


def fetch(coords):
    missing = [c for c in coords if not os.path.exists(pom_path(*c))]
    if not missing:
        return
    deps = "".join(
        f"<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>"
        f"<type>pom</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId>"
        f"</exclusion></exclusions></dependency>" for g, a, v in missing)
    pom = ("<project xmlns='http://maven.apache.org/POM/4.0.0'><modelVersion>4.0.0</modelVersion>"
           "<groupId>tmp</groupId><artifactId>tmp</artifactId><version>1</version>"
           f"<dependencies>{deps}</dependencies></project>")
    with tempfile.TemporaryDirectory() as d:
        open(os.path.join(d, "pom.xml"), "w").write(pom)
        r = subprocess.run(["mvn", "-q", "-B", "-f", os.path.join(d, "pom.xml"), "-Dmaven.repo.local.recordReverseTree=false",
                            "dependency:resolve", "-DexcludeTransitive=true"], capture_output=True, text=True)
        if r.returncode:
            for g, a, v in missing:
                if not os.path.exists(pom_path(g, a, v)):
                    print(f"not served: {g}:{a}:{v}", file=sys.stderr)


def read_pom(g, a, v, seen=None):
    """Returns (packaging, properties, [(g, a, v, scope, optional)]) with parents merged."""
    path = pom_path(g, a, v)
    if not os.path.exists(path):
        return "jar", {}, [], {}
    root = ET.parse(path).getroot()
    t = lambda e, n: (e.findtext(NS + n) or e.findtext(n) or "").strip()
    props, managed, deps = {}, {}, []
    parent = root.find(NS + "parent")
    if parent is not None:
        pg, pa, pv = t(parent, "groupId"), t(parent, "artifactId"), t(parent, "version")
        fetch([(pg, pa, pv)])
        _, pprops, _, pmanaged = read_pom(pg, pa, pv)
        props.update(pprops)
        managed.update(pmanaged)
    props.update({"project.version": v, "project.groupId": g, "pom.version": v, "version": v})
    pe = root.find(NS + "properties")
    if pe is not None:
        for e in pe:
            props[e.tag.replace(NS, "")] = (e.text or "").strip()
    sub = lambda s: re.sub(r"\$\{([^}]+)\}", lambda m: props.get(m.group(1), m.group(0)), s)
    dm = root.find(NS + "dependencyManagement")
    if dm is not None:
        for d in dm.iter(NS + "dependency"):
            managed[(sub(t(d, "groupId")), t(d, "artifactId"))] = sub(t(d, "version"))
    de = root.find(NS + "dependencies")
    if de is not None:
        for d in de.findall(NS + "dependency"):
            dg, da = sub(t(d, "groupId")), sub(t(d, "artifactId"))
            dv = sub(t(d, "version")) or managed.get((dg, da), "")
            dv = dv.strip("[]()").split(",")[0]
            deps.append((dg, da, dv, t(d, "scope") or "compile", t(d, "optional") == "true"))
    return t(root, "packaging") or "jar", props, deps, managed


def main():
    wanted, pins, skips = {}, {}, set()
    for line in open(os.path.join(ROOT, "build", "deps.txt")):
        line = line.split("#")[0].strip()
        if not line:
            continue
        if line.startswith("pin "):
            g, a, v = line[4:].split(":")
            pins[(g, a)] = v
        elif line.startswith("skip "):
            skips.add(tuple(line[5:].split(":")))
        else:
            p = line.split(":")
            wanted[(p[0], p[1])] = (p[2], p[3] if len(p) > 3 else "compile")
    versions = {k: v for k, (v, _) in wanted.items()}
    scopes = {k: s for k, (_, s) in wanted.items()}
    versions.update({k: v for k, v in pins.items() if k in versions})
    done = set()
    while True:
        todo = [(g, a, v) for (g, a), v in versions.items() if (g, a, v) not in done]
        if not todo:
            break
        fetch(todo)
        for g, a, v in todo:
            done.add((g, a, v))
            for dg, da, dv, scope, optional in read_pom(g, a, v)[2]:
                if optional or scope not in ("compile", "runtime") or (dg, da) in skips or not dv:
                    continue
                dv = pins.get((dg, da), dv)
                if (dg, da) not in versions or newer(dv, versions[(dg, da)]):
                    versions[(dg, da)] = dv
                scopes.setdefault((dg, da), scopes.get((g, a), "compile"))
                if scopes[(g, a)] == "compile":
                    scopes[(dg, da)] = "compile"
    out = []
    for (g, a), v in sorted(versions.items()):
        pk = read_pom(g, a, v)[0]
        typ = f"<type>{pk}</type>" if pk in ("aar", "pom") else ""
        sc = scopes[(g, a)]
        scope = "" if sc == "compile" else f"<scope>{sc}</scope>"
        out.append(f"    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>{typ}{scope}"
                   f"<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>")
    pom = open(os.path.join(ROOT, "pom.xml")).read()
    pom = re.sub(r"(<!-- locked:begin -->\n).*?(\s*<!-- locked:end -->)", lambda m: m.group(1) + "\n".join(out) + m.group(2), pom, flags=re.S)
    open(os.path.join(ROOT, "pom.xml"), "w").write(pom)
    print(f"{len(out)} dependencies locked")


if __name__ == "__main__":
    main()
