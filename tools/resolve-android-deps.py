#!/usr/bin/env python3
"""Flatten an Android (Gradle-published) dependency graph into plain Maven <dependency> entries.

Why: Google's POMs name KMP "root" modules (e.g. androidx.compose.ui:ui-text) that have no
artifact of their own (Gradle follows `available-at` in the .module file to ui-text-android),
declare AARs without <type>aar</type>, use [x.y.z] ranges, and rely on Gradle's
"highest version wins".  Maven can't follow any of that, so we resolve once with Gradle
semantics (from the .module JSON files, falling back to the POM) and write an explicit,
flat list: every AAR as <type>aar</type>, every artifact with <exclusions>*:*</exclusions>.

Files are fetched with Maven itself (mvn dependency:get), into ~/.m2.

usage: resolve-android-deps.py deps.txt pom.xml
  deps.txt: lines "main group:artifact:version" or "test group:artifact:version"
  pom.xml : the region between <!-- BEGIN android-deps --> and <!-- END android-deps -->
            is replaced.
"""
import json, os, re, subprocess, sys, tempfile, xml.etree.ElementTree as ET
from collections import defaultdict
from concurrent.futures import ThreadPoolExecutor

M2 = os.path.expanduser("~/.m2/repository")
SKIP_GROUPS = {"org.robolectric"}  # android-all etc. are declared by hand


def path(g, a, v, ext):
    return os.path.join(M2, g.replace(".", "/"), a, v, f"{a}-{v}.{ext}")


def fetch(items):
    """items: set of (g,a,v,ext). Fetch via mvn dependency:get, in parallel; missing ones are ok."""
    def one(it):
        g, a, v, ext = it
        if os.path.exists(path(g, a, v, ext)):
            return
        subprocess.run(["mvn", "-B", "-q", "dependency:get", f"-Dartifact={g}:{a}:{v}:{ext}",
                        "-Dtransitive=false"], stdout=subprocess.DEVNULL, stderr=subprocess.DEVNULL,
                       cwd=tempfile.gettempdir())
    _tried.update((g, a, v) for g, a, v, _ in items)
    with ThreadPoolExecutor(8) as ex:
        list(ex.map(one, items))


def vkey(v):
    parts = re.split(r"[.\-]", v)
    out = []
    for p in parts:
        if p.isdigit():
            out.append((2, int(p), ""))
        else:
            q = p.lower()
            rank = {"alpha": -4, "beta": -3, "rc": -2, "m": -5}.get(re.sub(r"\d+", "", q), 1)
            n = re.sub(r"\D", "", q)
            out.append((rank, int(n) if n else 0, q))
    out.append((0, 0, ""))  # release > qualifier
    return out


def vmax(vs):
    return max(vs, key=vkey)


def clean_version(spec):
    if spec is None:
        return None
    s = spec.strip()
    m = re.fullmatch(r"\[([^,\]]+)\]", s)
    if m:
        return m.group(1)
    m = re.fullmatch(r"[\[(]([^,]*),([^)\]]*)[)\]]", s)
    if m:  # a range: take its lower bound (Gradle would pick the highest available)
        return m.group(1) or m.group(2)
    return s


def pick_variant(variants):
    best, best_score = None, -1
    for var in variants:
        at = var.get("attributes", {})
        if at.get("org.gradle.category", "library") != "library":
            continue
        if at.get("org.gradle.usage") not in ("java-runtime", "java-runtime-jars"):
            continue
        if at.get("org.gradle.docstype"):
            continue
        plat = at.get("org.jetbrains.kotlin.platform.type")
        env = at.get("org.gradle.jvm.environment")
        score = 1
        if plat == "androidJvm": score += 4
        elif plat == "jvm": score += 2
        elif plat is not None: continue
        if env == "android": score += 2
        elif env == "standard-jvm": score += 1
        if score > best_score:
            best, best_score = var, score
    return best


_pom_cache = {}
_tried = set()


def read_pom(g, a, v):
    """Minimal POM reader: packaging + compile/runtime deps (with parent props/depMgmt)."""
    key = (g, a, v)
    if key in _pom_cache:
        return _pom_cache[key]
    p = path(g, a, v, "pom")
    if not os.path.exists(p):
        return None
    txt = open(p, encoding="utf-8").read()
    txt = re.sub(r'\s(xmlns(:\w+)?|\w+:\w+)="[^"]*"', "", txt)
    txt = re.sub(r'<(/?)[\w.-]+:', r'<\1', re.sub(r'\s[\w:]+\s*=\s*"[^"]*"', '', re.sub(r'<\?xml[^>]*>', '', txt)))
    root = ET.fromstring(txt.encode())
    props = {"project.version": v, "project.groupId": g, "version": v, "pom.version": v}
    mgmt = {}
    par = root.find("parent")
    if par is not None:
        pg, pa, pv = par.findtext("groupId"), par.findtext("artifactId"), par.findtext("version")
        pp = read_pom(pg, pa, pv)
        if pp is None:
            return ("need", (pg, pa, pv))
        if pp[0] == "need":
            return pp
        props.update(pp[3]); mgmt.update(pp[4])
        props["project.parent.version"] = pv
        props.update({"project.version": v, "project.groupId": g, "version": v, "pom.version": v})
    for e in root.find("properties") or []:
        props[e.tag] = (e.text or "").strip()

    def sub(s):
        for _ in range(5):
            s2 = re.sub(r"\$\{([^}]+)\}", lambda m: props.get(m.group(1), m.group(0)), s or "")
            if s2 == s:
                break
            s = s2
        return s
    dm = root.find("dependencyManagement/dependencies")
    for d in (dm if dm is not None else []):
        mgmt[(sub(d.findtext("groupId")), sub(d.findtext("artifactId")))] = sub(d.findtext("version"))
    deps = []
    ds = root.find("dependencies")
    for d in (ds if ds is not None else []):
        scope = d.findtext("scope") or "compile"
        if scope not in ("compile", "runtime") or (d.findtext("optional") or "").strip() == "true":
            continue
        dg, da = sub(d.findtext("groupId")), sub(d.findtext("artifactId"))
        dv = sub(d.findtext("version")) if d.findtext("version") else mgmt.get((dg, da))
        dv = clean_version(dv)
        if dv and "$" not in dv:
            deps.append((dg, da, dv))
    packaging = sub(root.findtext("packaging") or "jar")
    own = []
    for d in (dm if dm is not None else []):
        cv = clean_version(sub(d.findtext("version")))
        if cv and "$" not in cv and (d.findtext("scope") or "") != "import":
            own.append((sub(d.findtext("groupId")), sub(d.findtext("artifactId")), cv))
    res = ("ok", packaging, deps, props, mgmt, own)
    _pom_cache[key] = res
    return res


def load(g, a, v, missing):
    """-> dict(file_ext, deps[(g,a,v)], constraints[(g,a,v)]) or None if files still missing."""
    mp, pp = path(g, a, v, "module"), path(g, a, v, "pom")
    need = False
    if not os.path.exists(mp) and not os.path.exists(mp + ".lastUpdated") and (g, a, v) not in _tried:
        missing.add((g, a, v, "module")); need = True
    if not os.path.exists(pp) and not os.path.exists(pp + ".lastUpdated") and (g, a, v) not in _tried:
        missing.add((g, a, v, "pom")); need = True
    if need:
        return None
    if not os.path.exists(mp) and not os.path.exists(pp):
        print(f"WARNING: {g}:{a}:{v} not in the registry", file=sys.stderr)
        return None
    if os.path.exists(mp):
        m = json.load(open(mp, encoding="utf-8"))
        var = pick_variant(m.get("variants", []))
        if var is None:  # e.g. a BOM/platform
            return {"ext": None, "deps": [], "cons": []}
        if "available-at" in var:
            t = var["available-at"]
            return {"ext": None, "deps": [(t["group"], t["module"], t["version"])], "cons": []}
        deps, cons = [], []
        for d in var.get("dependencies", []):
            if d.get("attributes", {}).get("org.gradle.category") in ("platform", "enforced-platform"):
                continue
            ver = d.get("version", {})
            dv = ver.get("strictly") or ver.get("requires") or ver.get("prefers")
            if dv:
                deps.append((d["group"], d["module"], clean_version(dv)))
        for d in var.get("dependencyConstraints", []):
            ver = d.get("version", {})
            dv = ver.get("strictly") or ver.get("requires") or ver.get("prefers")
            if dv:
                cons.append((d["group"], d["module"], clean_version(dv)))
        ext = None
        for f in var.get("files", []):
            if f["name"].endswith(".aar"): ext = "aar"; break
            if f["name"].endswith(".jar"): ext = "jar"; break
        return {"ext": ext, "deps": deps, "cons": cons}
    r = read_pom(g, a, v)
    if r is None:
        missing.add((g, a, v, "pom")); return None
    if r[0] == "need":
        pg, pa, pv = r[1]; missing.add((pg, pa, pv, "pom")); return None
    packaging = r[1]
    ext = "aar" if packaging == "aar" else (None if packaging == "pom" else "jar")
    return {"ext": ext, "deps": r[2], "cons": r[5]}


def resolve(roots):
    sel = {}
    for _ in range(60):
        missing = set()
        reqs, cons = defaultdict(set), defaultdict(set)
        info, seen, parents = {}, set(), defaultdict(set)
        for g, a, v in roots:
            reqs[(g, a)].add(v)
        queue = [(g, a) for g, a, _ in roots]
        while queue:
            ga = queue.pop()
            if ga in seen or ga[0] in SKIP_GROUPS:
                continue
            seen.add(ga)
            v = sel.get(ga) or vmax(reqs[ga])
            i = load(ga[0], ga[1], v, missing)
            if i is None:
                continue
            info[ga] = (v, i)
            for dg, da, dv in i["deps"]:
                reqs[(dg, da)].add(dv); parents[(dg, da)].add(ga); queue.append((dg, da))
            for cg, ca, cv in i["cons"]:
                cons[(cg, ca)].add(cv)
        if missing:
            print(f"fetching {len(missing)} metadata files...", file=sys.stderr)
            fetch(missing)
            continue
        new = {ga: vmax(reqs[ga] | cons.get(ga, set())) for ga in seen if ga[0] not in SKIP_GROUPS}
        if new == sel:
            return {ga: info[ga] for ga in seen if ga in info}, parents
        sel = new
    raise SystemExit("no fixpoint")


def main():
    deps_txt, pom = sys.argv[1], sys.argv[2]
    roots = defaultdict(list)
    for line in open(deps_txt):
        line = line.split("#")[0].strip()
        if line:
            scope, coord = line.split()
            roots[scope].append(tuple(coord.split(":")))
    allres, _ = resolve(roots["main"] + roots["test"])
    mainres, _ = resolve(roots["main"])
    lines, problems = [], []
    for (g, a), (v, i) in sorted(allres.items()):
        if i["ext"] is None:
            continue  # KMP root / BOM: no artifact of its own
        scope = "" if (g, a) in mainres else "<scope>test</scope>"
        if (g, a) in mainres and mainres[(g, a)][0] != v:
            problems.append(f"{g}:{a} main={mainres[(g, a)][0]} joint={v} (using {v})")
        typ = "<type>aar</type>" if i["ext"] == "aar" else ""
        lines.append(f"    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>"
                     f"{typ}{scope}<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId>"
                     f"</exclusion></exclusions></dependency>")
    # make sure the artifacts themselves are present (fail early with a clear message)
    fetch({(g, a, v, i["ext"]) for (g, a), (v, i) in allres.items() if i["ext"]})
    for (g, a), (v, i) in allres.items():
        if i["ext"] and not os.path.exists(path(g, a, v, i["ext"])):
            problems.append(f"MISSING artifact {g}:{a}:{v}:{i['ext']}")
    block = "\n".join(lines)
    src = open(pom, encoding="utf-8").read()
    src = re.sub(r"(<!-- BEGIN android-deps[^>]*-->).*?(\s*<!-- END android-deps -->)",
                 lambda m: m.group(1) + "\n" + block + m.group(2), src, flags=re.S)
    open(pom, "w", encoding="utf-8").write(src)
    n_aar = sum(1 for _, (v, i) in allres.items() if i["ext"] == "aar")
    n_jar = sum(1 for _, (v, i) in allres.items() if i["ext"] == "jar")
    print(f"wrote {len(lines)} dependencies ({n_aar} aar, {n_jar} jar)", file=sys.stderr)
    for p in problems:
        print("NOTE:", p, file=sys.stderr)


if __name__ == "__main__":
    main()
