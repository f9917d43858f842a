#!/usr/bin/env python3
"""Rewrite AAR res/ trees (in place: pass copies) so Debian's aapt v1 (Android 10, framework API 29)
can compile them together with `aapt package --max-res-version 30` (which skips the -v31+ dirs).

  values*/:  <id name="x"/>                    -> <item type="id" name="x"/>      (aapt2 shorthand)
             <dimen name="x">30%</dimen>        -> <item name="x" type="dimen">30%</item>
             <dimen name="x">4</dimen>          -> <item name="x" type="dimen" format="float">4</item>
             <attr format=".." name="android:x" -> <attr name="android:x"        (no redefinition)
             <attr name="android:x"/> with x not a public attr of framework-res (e.g. lStar)
                                                -> <attr name="android_x" format=ANY/> : same
                                                   R.styleable.Foo_android_x field name
             <macro name="m">v</macro>           -> removed; every @macro/m (any file) -> v
  other xml: "@id/x"                            -> "@+id/x"   (forward references in layouts)

usage: aapt1-prep-res.py FRAMEWORK_RES_APK RESDIR...
"""
import os, re, subprocess, sys

ID = re.compile(r'<id\s+name="([^"]+)"\s*/>')
MACRO = re.compile(r'\s*<macro\s+name="([^"]+)"\s*>([^<]*)</macro>')
ANDROID_ATTR_FMT = re.compile(r'<attr\s+format="[^"]*"\s+name="(android:[^"]+)"')

framework, dirs = sys.argv[1], sys.argv[2:]
dump = subprocess.run([os.environ.get("AAPT", "aapt"), "dump", "resources", framework], capture_output=True, text=True).stdout
public_attrs = set(re.findall(r"spec resource 0x\w+ android:attr/(\w+): flags=0x40000000", dump))
assert len(public_attrs) > 1000, "aapt dump of framework-res failed"


ANY = "reference|string|boolean|color|dimension|float|integer|fraction"


def styleable_attr(m):  # android:X newer than the framework: a local attr android_X gives the same
    name = m.group(1)     # R.styleable.Foo_android_X field name that the compiled library reads
    return m.group(0) if name in public_attrs else f'<attr name="android_{name}" format="{ANY}"/>'

macros = {}
files = []
for d in dirs:
    for root, _, names in os.walk(d):
        files += [os.path.join(root, n) for n in names if n.endswith(".xml")]
orig = {f: open(f, encoding="utf-8").read() for f in files}
texts = dict(orig)
# pass 1: collect and remove <macro> (aapt2-only; aapt2 inlines @macro/x at compile time)
for f, t in texts.items():
    if "<macro" in t:
        for m in MACRO.finditer(t):
            macros[m.group(1)] = m.group(2).strip()
        texts[f] = MACRO.sub("", t)
for f, t in texts.items():
    n = t
    if os.path.basename(os.path.dirname(f)).startswith("values"):
        n = ID.sub(r'<item type="id" name="\1"/>', n)          # aapt2 shorthand
        n = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>',  # aapt1: fraction only via <item>
                   r'<item name="\1" type="dimen">\2</item>', n)
        n = re.sub(r'<dimen name="([^"]+)">\s*([-0-9.]+)\s*</dimen>',  # aapt1: a unitless dimen is a float item
                   r'<item name="\1" type="dimen" format="float">\2</item>', n)
        n = ANDROID_ATTR_FMT.sub(r'<attr name="\1"', n)          # can't redefine android: attrs
        n = re.sub(r'<attr name="android:(\w+)"\s*/>', styleable_attr, n)
    else:
        n = re.sub(r'"@id/', '"@+id/', n)                      # aapt1 needs @+id on a forward reference
    if "@macro/" in n:
        n = re.sub(r"@macro/([A-Za-z0-9_.]+)", lambda m: macros[m.group(1)], n)
    if n != orig[f]:
        open(f, "w", encoding="utf-8").write(n)
print(f"aapt1-prep-res: {len(files)} xml files, {len(macros)} macros inlined", file=sys.stderr)
