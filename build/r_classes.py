#!/usr/bin/env python3
"""Checks the committed R.java against aapt's R.txt and writes one R.java per library package.

usage: r_classes.py <R.java> <merged R.txt> <aar dir> <out dir> <extra package that gets every symbol>
"""
import os, re, sys

r_java, r_txt, aar_dir, out_dir, extra = sys.argv[1:6]


def read_symbols(path):
    symbols = {}
    with open(path) as f:
        for line in f:
            parts = line.split(None, 3)
            if len(parts) == 4:
                symbols[(parts[1], parts[2])] = (parts[0], parts[3].strip())
    return symbols


merged = read_symbols(r_txt)

# 1. Every resource R.java names that aapt wrote must keep R.java's value.
kind, checked, wrong = None, 0, []
with open(r_java) as f:
    for line in f:
        m = re.search(r'static final class (\w+)', line)
        if m:
            kind = m.group(1)
        m = re.search(r'public static int (\w+) = (0x[0-9a-fA-F]+);', line)
        if m and (kind, m.group(1)) in merged:
            checked += 1
            got = merged[(kind, m.group(1))][1]
            if int(got, 16) != int(m.group(2), 16):
                wrong.append(f"{kind}/{m.group(1)}: R.java {m.group(2)}, aapt {got}")
if wrong:
    sys.exit("check-r: R.java differs from aapt's table:\n  " + "\n  ".join(wrong))
print(f"check-r: all {checked} ids of R.java that aapt wrote match aapt's table")


def write_r(package, keys):
    by_type = {}
    for key in sorted(keys):
        if key in merged:
            by_type.setdefault(key[0], []).append(key)
    lines = [f"package {package};", "", "public final class R {"]
    for rtype, items in by_type.items():
        lines.append(f"  public static final class {rtype} {{")
        for key in items:
            jtype, value = merged[key]
            if jtype == "int[]":
                lines.append(f"    public static final int[] {key[1]} = {value};")
            else:
                lines.append(f"    public static final int {key[1]} = {value};")
        lines.append("  }")
    lines.append("}")
    path = os.path.join(out_dir, *package.split("."), "R.java")
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, "w") as f:
        f.write("\n".join(lines) + "\n")


# 2. One R per library package, with its own names and the merged values.
for name in sorted(os.listdir(aar_dir)):
    txt = os.path.join(aar_dir, name, "R.txt")
    manifest = os.path.join(aar_dir, name, "AndroidManifest.xml")
    if not (os.path.isfile(txt) and os.path.isfile(manifest)):
        continue
    with open(manifest) as f:
        m = re.search(r'package="([^"]+)"', f.read())
    if m and os.path.getsize(txt):
        write_r(m.group(1), read_symbols(txt).keys())
write_r(extra, merged.keys())
