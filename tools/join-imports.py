#!/usr/bin/env python3
"""Points imports of project names at the package that declares them, where the named package
doesn't exist and exactly one top-level declaration of that name does. Usage: joinimports.py SRC FILE..."""
import os, re, sys, collections
SRC = sys.argv[1]; targets = sys.argv[2:]
decl = collections.defaultdict(set); pkgs = set()
top = re.compile(r'^(?:(?:public|internal|inline|data|sealed|enum|annotation|abstract|open|value|fun|suspend|@\w+(?:\([^)]*\))?)\s+)*(?:fun\s+(?:<[^>]+>\s*)?(?:[\w.<>?, ]+\.)?(\w+)\s*\(|(?:class|object|interface|typealias)\s+(\w+)|(?:val|var)\s+(?:<[^>]+>\s*)?(?:[\w.<>?]+\.)?(\w+)\s*[:=])', re.M)
for d, _, fs in os.walk(SRC):
    for f in fs:
        p = os.path.join(d, f)
        if not (f.endswith('.kt') or f.endswith('.java')): continue
        s = open(p, encoding='utf-8', errors='replace').read()
        m = re.search(r'^package\s+([\w.]+)', s, re.M); pkg = m.group(1) if m else ''
        pkgs.add(pkg)
        if f.endswith('.java'):
            decl[f[:-5]].add(pkg); continue
        for m in top.finditer(s):
            n = m.group(1) or m.group(2) or m.group(3)
            if n: decl[n].add(pkg)
LIB = ('androidx.', 'android.', 'kotlin.', 'kotlinx.', 'java.', 'javax.', 'com.', 'org.', 'dagger.', 'coil.', 'okhttp3.', 'retrofit2.', 'timber.')
changed = 0
for p in targets:
    s = open(p, encoding='utf-8').read()
    def fix(m):
        fq, alias = m.group(1), m.group(2) or ''
        pkg, _, name = fq.rpartition('.')
        if pkg in pkgs or fq.startswith(LIB) or re.search(r"_\d+$", name): return m.group(0)
        where = decl.get(name, set())
        if len(where) != 1: return m.group(0)
        return 'import %s.%s%s' % (next(iter(where)), name, alias)
    s2 = re.sub(r'^import ([\w.]+)( as \w+)?$', fix, s, flags=re.M)
    if s2 != s:
        changed += 1
        if os.environ.get("DRY"): print(p); [print("   ", a, "->", b) for a, b in zip(s.split("\n"), s2.split("\n")) if a != b]
        else: open(p, "w", encoding="utf-8").write(s2)
print('files changed', changed)
