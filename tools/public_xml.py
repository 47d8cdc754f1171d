#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml (and ids.xml) from R.java, so that aapt gives every resource
that res/ defines the id that R.java holds. Run it from the project's root after adding resources."""
import glob, os, re, sys
from xml.etree import ElementTree

R_JAVA = "src/main/java/com/selvovan/smallblackboard/R.java"
RES = "src/main/res"

def r_fields():
    fields, cls = {}, None
    for line in open(R_JAVA, encoding="utf-8"):
        m = re.match(r"\s*public static final class (\w+)", line)
        if m:
            cls = m.group(1)
            fields[cls] = {}
        m = re.match(r"\s*public static final int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;", line)
        if m and cls:
            fields[cls][m.group(1)] = int(m.group(2), 0)
    return fields

VALUE_TAGS = {"string": "string", "color": "color", "dimen": "dimen", "style": "style",
              "array": "array", "string-array": "array", "integer-array": "array",
              "bool": "bool", "integer": "integer"}

def defined():
    found = set()
    for path in glob.glob(RES + "/*/*"):
        folder = os.path.basename(os.path.dirname(path)).split("-")[0]
        name = os.path.basename(path)
        if folder == "values":
            if name in ("public.xml", "ids.xml"):
                continue
            for el in ElementTree.parse(path).getroot():
                kind = el.get("type") if el.tag == "item" else VALUE_TAGS.get(el.tag)
                if kind:
                    found.add((kind, el.get("name").replace(".", "_")))
        else:
            found.add((folder, name.split(".")[0]))
    return found

def main():
    fields = r_fields()
    found = defined()
    ids = sorted(fields.get("id", {}).items(), key=lambda kv: kv[1])
    lines = ['<?xml version="1.0" encoding="utf-8"?>', "<!-- Written by tools/public_xml.py from R.java. -->", "<resources>"]
    missing = []
    for kind in sorted(fields):
        if kind == "id":
            continue
        for name, value in sorted(fields[kind].items(), key=lambda kv: kv[1]):
            if (kind, name) in found:
                real = name
                if kind == "style":  # a style named a_b in R may be written a.b in res
                    real = next((n for n in styles if n.replace(".", "_") == name), name)
                lines.append('    <public type="%s" name="%s" id="0x%08x" />' % (kind, real, value))
    for kind, name in sorted(found):
        if kind != "id" and name not in fields.get(kind, {}):
            missing.append("%s/%s" % (kind, name))
    for name, value in ids:
        lines.append('    <public type="id" name="%s" id="0x%08x" />' % (name, value))
    lines.append("</resources>")
    open(RES + "/values/public.xml", "w", encoding="utf-8").write("\n".join(lines) + "\n")
    id_lines = ['<?xml version="1.0" encoding="utf-8"?>', "<resources>"]
    id_lines += ['    <item type="id" name="%s" />' % name for name, _ in ids]
    id_lines.append("</resources>")
    open(RES + "/values/ids.xml", "w", encoding="utf-8").write("\n".join(id_lines) + "\n")
    layout_ids = set()
    for path in glob.glob(RES + "/*/*.xml"):
        layout_ids.update(re.findall(r"@\+id/(\w+)", open(path, encoding="utf-8").read()))
    missing += ["id/" + n for n in sorted(layout_ids - set(fields.get("id", {})))]
    if missing:
        print("defined in res/ but not in R.java:", " ".join(missing), file=sys.stderr)
        sys.exit(1)

styles = set()
for p in glob.glob(RES + "/values*/*.xml"):
    styles.update(re.findall(r'<style name="([^"]+)"', open(p, encoding="utf-8").read()))
main()
