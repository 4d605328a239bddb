#!/usr/bin/env python3
"""Finds which sources of src/main/java and stubs/src/main/java compile now and writes the rest into pom.xml's compiler <excludes>.

Run from the repo root: python3 build/compile-set.py [--check]
It compiles every source (src/main/java, stubs/src/main/java, the aapt R classes) with javac, drops the files
that report errors, and repeats until what is left compiles alone (no source path, so nothing left out is
pulled in). The excludes are written by package where a whole folder is out. --check only prints the list.
"""
import os, re, subprocess, sys, tempfile, collections

ROOT = os.getcwd()
SRC = "src/main/java"
tmp = tempfile.mkdtemp(prefix="compile-set-")
subprocess.run(["mvn", "-q", "-B", "generate-sources", "dependency:build-classpath",
                f"-Dbuild.dir={tmp}", f"-Dmdep.outputFile={tmp}/cp.txt"], check=True)
cp = [p for p in open(f"{tmp}/cp.txt").read().strip().split(":") if not p.endswith(".aar")] + [f"{tmp}/classes"]

def sources(d):
    return [os.path.join(r, f) for r, _, fs in os.walk(d) for f in fs if f.endswith(".java")]

ROOTS = [SRC, "stubs/src/main/java"]
own = sorted(os.path.join(r, os.path.relpath(p, r)) for r in ROOTS for p in sources(r))
fixed = sources(f"{tmp}/generated-sources/r")
out = f"{tmp}/out"
included = set(own)
while True:
    os.makedirs(out, exist_ok=True)
    with open(f"{tmp}/args", "w") as a:
        a.write("\n".join(sorted(included) + fixed))
    r = subprocess.run(["javac", "-source", "8", "-target", "8", "-proc:none", "-nowarn", "-encoding", "UTF-8",
                        "-Xmaxerrs", "100000", "-XDshould-stop.ifError=FLOW", "-implicit:none", "-sourcepath", "",
                        "-cp", ":".join(cp), "-d", out, f"@{tmp}/args"], capture_output=True, text=True)
    bad = set()
    for m in re.finditer(r"^(\S+\.java):\d+: error:", r.stderr, re.M):
        p = os.path.relpath(m.group(1), ROOT)
        if any(p.startswith(r + "/") for r in ROOTS):
            bad.add(p)
        elif r.returncode:
            print("error outside src/main/java:", m.group(0))
    if r.returncode and not bad:
        print(r.stderr[-3000:]); sys.exit(1)
    if not bad:
        break
    included -= bad
    print(f"{len(included)} of {len(own)} compile so far", file=sys.stderr)

excluded = set(own) - included
strip = lambda p: next(os.path.relpath(p, r) for r in ROOTS if p.startswith(r + "/"))
own, excluded = [strip(p) for p in own], {strip(p) for p in excluded}
# group by folder: a folder whose whole subtree is out becomes dir/**, one whose own files are all out dir/*.java
tree = collections.defaultdict(set)
for p in own:
    parts = p.split("/")
    for i in range(1, len(parts)):
        tree["/".join(parts[:i])].add(p)
pats, covered = [], set()
for d in sorted(tree, key=lambda d: d.count("/")):
    if any(d.startswith(c + "/") for c in covered):
        continue
    if tree[d] <= excluded:
        pats.append(d + "/**"); covered.add(d)
for p in sorted(excluded):
    if not any(p.startswith(c + "/") for c in covered):
        pats.append(p)
print(f"{len(included)} of {len(own)} files compile; {len(excluded)} left out in {len(pats)} patterns")
if "--list" in sys.argv:
    print("\n".join(sorted(strip(p) for p in included)))
if "--check" in sys.argv:
    print("\n".join(pats)); sys.exit(0)
pom = open("pom.xml").read()
body = "".join(f"            <exclude>{p}</exclude>\n" for p in pats).replace("$$", "*")  # Maven reads $$ as $
pom = re.sub(r"(<excludes>\n).*?(          </excludes>)", lambda m: m.group(1) + body + m.group(2), pom, flags=re.S)
open("pom.xml", "w").write(pom)
