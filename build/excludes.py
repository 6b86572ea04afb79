#!/usr/bin/env python3
"""Rewrites the compiler's exclusion list in pom.xml: compiles src/main/java (with stubs/ and the generated
sources) against the libraries, drops the files that fail until the rest compiles, and lists the dropped
ones grouped by package, each group with the classes it waits for. Run from the project root after one
`mvn -B compile` (so that target/aars and R exist): python3 build/excludes.py"""
import collections, glob, os, re, subprocess, tempfile

if not os.path.exists('target/cp.txt'):
    subprocess.run(['mvn', '-q', '-B', 'dependency:build-classpath', '-Dmdep.outputFile=target/cp.txt'], check=True)
jars = glob.glob('target/aars/*/classes.jar') + glob.glob('target/aars/*/libs/*.jar')
cp = ':'.join(jars + [open('target/cp.txt').read().strip()])
src = sorted(glob.glob('src/main/java/**/*.java', recursive=True))
extra = sorted(glob.glob('stubs/**/*.java', recursive=True) + glob.glob('target/generated-sources/**/*.java', recursive=True))
out = tempfile.mkdtemp()


def javac(files):
    open(out + '.srcs', 'w').write('\n'.join(files + extra))
    return subprocess.run(['javac', '-nowarn', '-Xmaxerrs', '100000', '-proc:none', '-d', out, '-cp', cp,
                           '@' + out + '.srcs'], capture_output=True, text=True).stderr


waits = collections.defaultdict(set)  # file -> classes and packages it lacks, from the first pass
cur, first = list(src), True
while True:
    err, bad, f = javac(cur), set(), None
    for line in err.splitlines():
        m = re.match(r'^(\S+\.java):\d+: error: (.*)$', line)
        if m:
            f = m.group(1)
            bad.add(f)
            p = re.match(r'package (\S+) does not exist', m.group(2))
            if p and first:
                waits[f].add(p.group(1))
        s = re.match(r'\s+symbol:\s+class (\w+)', line)
        if s and f and first:
            waits[f].add(s.group(1))
    outside = [b for b in bad if not b.startswith('src/main/java/')]
    if outside:
        raise SystemExit('errors outside src/main/java:\n' + err[:4000])
    if not bad:
        break
    cur, first = [c for c in cur if c not in bad], False

groups = collections.defaultdict(list)
for f in sorted(set(src) - set(cur)):
    groups[f[len('src/main/java/'):].rsplit('/', 1)[0]].append(f[len('src/main/java/'):])
lines = []
for g in sorted(groups):
    c = collections.Counter(x for f in groups[g] for x in waits.get('src/main/java/' + f, []))
    names = [n for n, _ in c.most_common(6)]
    lines.append('            <!-- %s: wait for %s -->' % (g, ', '.join(names) if names else 'excluded classes'))
    lines += ['            <exclude>%s</exclude>' % f for f in groups[g]]
pom = open('pom.xml').read()
pom = re.sub(r'(<excludes>\n).*?(\s*<!--EXCLUDES-->)', lambda m: m.group(1) + '\n'.join(lines) + m.group(2), pom, flags=re.S)
open('pom.xml', 'w').write(pom)
print('compiles: %d, excluded: %d' % (len(cur), len(src) - len(cur)))
