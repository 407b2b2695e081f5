#!/usr/bin/env python3
"""Emulate Gradle's dependency resolution for AAR-heavy Android deps in Maven.

usage:  build-support/pin-deps.py deps.txt [--repo ~/.m2/repository]  (run from the project dir; uses `mvn`)
deps.txt: one direct dependency per line  group:artifact:version[:type[:scope]] [!group:artifact ...]
          (type defaults to aar; "!g:a" adds an exclusion of your own)

Writes target/pin-deps/dependencyManagement.xml and target/pin-deps/dependencies.xml to paste into pom.xml:
 * POM dependencies that point at an AAR but lack <type>aar</type> (material, constraintlayout, newer core...)
   would make Maven look for a .jar that does not exist: they are excluded on the top-level dependency and
   re-declared as direct <type>aar</type> dependencies;
 * every androidx/material/kotlin/guava artifact is pinned to the HIGHEST version requested anywhere
   (Maven's nearest-wins would silently downgrade, e.g. core 1.8.0 -> 1.5.0), and groups that Gradle aligns
   through module-metadata constraints (lifecycle, room, work, media3, ...) are aligned to one version;
 * newer androidx POMs use hard ranges like [1.7.1] between siblings; pinning them avoids Maven's
   "Could not resolve version conflict" errors.
"""
import sys, re, os, subprocess
args = sys.argv[1:]
repo = os.path.expanduser('~/.m2/repository')
if '--repo' in args:
    i = args.index('--repo'); repo = os.path.expanduser(args[i + 1]); del args[i:i + 2]
lines = [l.split('#')[0].split() for l in open(args[0]) if l.split('#')[0].strip()]
roots = [l[0] for l in lines]
extra_excl = {tuple(l[0].split(':')[:2]): {tuple(e[1:].split(':')[:2]) for e in l[1:] if e.startswith('!')} for l in lines}

def pom_path(g, a, v): return f"{repo}/{g.replace('.', '/')}/{a}/{v}/{a}-{v}.pom"
_cache = {}
def pom(g, a, v):
    p = pom_path(g, a, v)
    if p not in _cache:
        if not os.path.exists(p):
            subprocess.run(['mvn', '-B', '-q', 'dependency:get', f'-Dartifact={g}:{a}:{v}:pom', '-Dtransitive=false',
                            f'-Dmaven.repo.local={repo}'], capture_output=True)
        _cache[p] = open(p).read() if os.path.exists(p) else None
    return _cache[p]
def packaging(g, a, v):
    t = pom(g, a, v)
    if t is None: return None
    m = re.search(r'<packaging>(.*?)</packaging>', t); return m.group(1) if m else 'jar'
def deps_of(g, a, v):
    t = re.sub(r'<dependencyManagement>.*?</dependencyManagement>', '', pom(g, a, v) or '', flags=re.S)
    out = []
    for d in re.findall(r'<dependency>(.*?)</dependency>', t, re.S):
        gg = re.search(r'<groupId>(.*?)<', d).group(1); aa = re.search(r'<artifactId>(.*?)<', d).group(1)
        vv = re.search(r'<version>(.*?)<', d); ty = re.search(r'<type>(.*?)<', d); sc = re.search(r'<scope>(.*?)<', d)
        if (sc and sc.group(1) in ('test', 'provided', 'import', 'system')) or '<optional>true' in d: continue
        vv = vv.group(1).strip('[]()').split(',')[0] if vv else None
        if vv and '$' in vv: vv = None
        out.append((gg, aa, vv, ty.group(1) if ty else 'jar'))
    return out
def vkey(v): return [int(x) if x.isdigit() else -1 for x in re.split(r'[.-]', v)]

direct, user, scope = {}, {}, {}
for x in roots:
    p = x.split(':'); k = (p[0], p[1]); user[k] = p[2]
    direct[k] = [p[2], p[3] if len(p) > 3 else 'aar', set(extra_excl.get(k, set()))]
    scope[k] = {p[4] if len(p) > 4 else 'compile'}
ALIGN = [('androidx.lifecycle',), ('androidx.room',), ('androidx.sqlite',), ('androidx.work',), ('androidx.media3',),
         ('androidx.appcompat',), ('androidx.activity',), ('androidx.fragment',), ('androidx.core', ('core', 'core-ktx')),
         ('androidx.emoji2',), ('androidx.tracing',), ('androidx.savedstate',), ('androidx.collection',),
         ('androidx.annotation', ('annotation', 'annotation-jvm')),
         ('org.jetbrains.kotlin', ('kotlin-stdlib', 'kotlin-stdlib-common', 'kotlin-stdlib-jdk7', 'kotlin-stdlib-jdk8')),
         ('org.jetbrains.kotlinx',)]
managed = {}
reach = {}     # (g,a) -> scopes of the top-level deps it is reachable from
for rnd in range(20):
    changed = False; seen = set()
    for root in list(direct):
        rv, rt, rex = direct[root]; stack = [(root[0], root[1], rv)]; vis = set()
        while stack:
            g, a, v = stack.pop()
            if (g, a) in managed and (g, a) != root: v = managed[(g, a)][0]
            if (g, a, v) in vis: continue
            vis.add((g, a, v)); seen.add((g, a, v))
            for gg, aa, vv, ty in deps_of(g, a, v):
                if vv is None or (gg, aa) in rex: continue
                seen.add((gg, aa, vv)); reach.setdefault((gg, aa), set()).update(scope[root])
                # a version missing from the registry: judge it by the packaging of the version pinned for it
                if ty == 'jar' and (packaging(gg, aa, vv) or managed.get((gg, aa), (None, None))[1]) == 'aar':
                    rex.add((gg, aa)); changed = True
                    if (gg, aa) not in direct: direct[(gg, aa)] = [vv, 'aar', set()]
                    before = set(scope.get((gg, aa), set())); scope.setdefault((gg, aa), set()).update(scope[root])
                    changed |= before != scope[(gg, aa)]
                    continue
                stack.append((gg, aa, vv))
    for g, a, v in seen:
        if (g, a) in user: v = user[(g, a)]
        if (g, a) not in managed or vkey(v) > vkey(managed[(g, a)][0]):
            managed[(g, a)] = (v, 'aar' if packaging(g, a, v) == 'aar' else 'jar'); changed = True
    for grp in ALIGN:
        ks = [k for k in managed if k[0] == grp[0] and (len(grp) < 2 or k[1] in grp[1])]
        if not ks: continue
        top = max((managed[k][0] for k in ks), key=vkey)
        for k in ks:
            if managed[k][0] != top and k not in user and pom(k[0], k[1], top) is not None:
                managed[k] = (top, managed[k][1]); changed = True
    for k in direct:
        if k not in user and k in managed and direct[k][0] != managed[k][0]: direct[k][0] = managed[k][0]; changed = True
    if not changed: break

PIN = ('androidx.', 'com.google.android.', 'com.github.moxy-community', 'org.jetbrains.kotlin', 'org.jetbrains.kotlinx', 'com.google.guava')
os.makedirs('target/pin-deps', exist_ok=True)
with open('target/pin-deps/dependencyManagement.xml', 'w') as f:
    for (g, a), (v, t) in sorted(managed.items()):
        if g.startswith(PIN):
            f.write(f'      <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>'
                    + (f'<type>{t}</type>' if t != 'jar' else '') + '</dependency>\n')
with open('target/pin-deps/dependencies.xml', 'w') as f:
    for (g, a), (v, t, ex) in direct.items():
        scs = scope.get((g, a), {'compile'}) | (reach.get((g, a), set()) if (g, a) not in user else set())
        sc = 'compile' if 'compile' in scs else sorted(scs)[0]
        f.write(f'    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>'
                + (f'<type>{t}</type>' if t != 'jar' else '') + (f'<scope>{sc}</scope>' if sc != 'compile' else ''))
        if ex:
            f.write('\n      <exclusions>\n' + ''.join(f'        <exclusion><groupId>{eg}</groupId><artifactId>{ea}</artifactId></exclusion>\n'
                                                    for eg, ea in sorted(ex)) + '      </exclusions>')
        f.write('</dependency>\n')
print(f'{len(direct)} direct dependencies, {len(managed)} pinned versions ({rnd + 1} rounds) -> target/pin-deps/')
