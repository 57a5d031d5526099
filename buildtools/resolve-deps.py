#!/usr/bin/env python3
"""Resolves the app's Android libraries the way Gradle does and writes them into pom.xml as a flat list.

Run by hand, not by the build, after changing the roots below:  python3 buildtools/resolve-deps.py
Maven alone can't resolve the androidx graph (exact ranges that conflict, AARs without a type, multiplatform
root modules that only Gradle's .module metadata sends on to their -android / -jvm artifacts). This script
follows .module variants and available-at, falls back to the POM where there is no .module, takes the highest
version requested, applies constraints and platforms (BOMs), and prefers release variants. Every entry goes
into pom.xml between the resolved-dependencies markers with its real type and an exclusion of everything,
so Maven takes the list as it is.
"""
import json, re, sys, zipfile, glob, urllib.request, urllib.error
import xml.etree.ElementTree as ET
from concurrent.futures import ThreadPoolExecutor

MAIN = [
    'androidx.compose.ui:ui:1.7.6', 'androidx.compose.ui:ui-graphics:1.7.6', 'androidx.compose.ui:ui-text:1.7.6',
    'androidx.compose.foundation:foundation:1.7.6', 'androidx.compose.runtime:runtime:1.7.6',
    'androidx.compose.animation:animation:1.7.6', 'androidx.compose.material:material:1.7.6',
    'androidx.compose.material3:material3:1.3.1',
    'androidx.activity:activity-compose:1.9.3', 'androidx.navigation:navigation-compose:2.8.5',
    'androidx.lifecycle:lifecycle-runtime-compose:2.8.7', 'androidx.lifecycle:lifecycle-viewmodel-compose:2.8.7',
    'androidx.lifecycle:lifecycle-viewmodel-savedstate:2.8.7', 'androidx.lifecycle:lifecycle-process:2.8.7',
    'androidx.core:core-ktx:1.13.1', 'androidx.core:core-splashscreen:1.0.1',
    'androidx.datastore:datastore-preferences:1.1.1', 'androidx.exifinterface:exifinterface:1.3.7',
    'androidx.appcompat:appcompat:1.7.0', 'androidx.media3:media3-common:1.4.1', 'androidx.media3:media3-exoplayer:1.4.1',
    'io.insert-koin:koin-android:4.0.0', 'io.insert-koin:koin-androidx-compose:4.0.0',
    'io.github.raamcosta.compose-destinations:core:1.10.2',
    'io.github.raamcosta.compose-destinations:animations-core:1.10.2',
    'io.coil-kt:coil-compose:2.7.0', 'com.airbnb.android:lottie-compose:6.4.0',
    'com.google.accompanist:accompanist-systemuicontroller:0.32.0',
    'com.google.accompanist:accompanist-permissions:0.32.0',
    'org.jetbrains.kotlinx:kotlinx-coroutines-android:1.9.0', 'org.jetbrains.kotlinx:kotlinx-coroutines-play-services:1.9.0',
    'org.jetbrains.kotlinx:kotlinx-serialization-json:1.7.3',
    'org.jetbrains.kotlinx:kotlinx-collections-immutable:0.3.8',
    'com.michael-bull.kotlin-result:kotlin-result:1.1.18',
    'io.ktor:ktor-client-core:2.3.13', 'io.ktor:ktor-client-okhttp:2.3.13', 'io.ktor:ktor-client-logging:2.3.13',
    'com.squareup.okio:okio:3.9.1',
    'app.cash.sqldelight:runtime:2.0.2', 'app.cash.sqldelight:coroutines-extensions:2.0.2',
    'io.github.aakira:napier:2.7.1', 'io.sanghun:compose-video:1.2.0',
    'com.google.firebase:firebase-messaging:24.1.0', 'com.google.android.play:app-update:2.1.0',
]
TEST = [
    'androidx.compose.ui:ui-test-junit4:1.7.6', 'androidx.compose.ui:ui-test-manifest:1.7.6',
]
# Served versions picked where the highest requested one is not served.
FORCE = {
    'org.jetbrains.kotlin:kotlin-stdlib': '2.2.21', 'org.jetbrains.kotlin:kotlin-stdlib-jdk7': '2.2.21',
    'org.jetbrains.kotlin:kotlin-stdlib-jdk8': '2.2.21', 'org.jetbrains.kotlin:kotlin-stdlib-common': '2.2.21',
    'org.jetbrains.kotlin:kotlin-reflect': '2.2.21',
}
# Left out: Maven's own resolution of the test libraries brings these.
SKIP = {'org.jetbrains.kotlin:kotlin-stdlib-common', 'junit:junit', 'org.hamcrest:hamcrest-core'}


def central():
    """The registry's address, as Maven's own super POM gives it."""
    for jar in glob.glob('/usr/share/maven/lib/maven-model-builder*.jar'):
        pom = zipfile.ZipFile(jar).read('org/apache/maven/model/pom-4.0.0.xml').decode()
        return re.search(r'<url>(.*?)</url>', pom).group(1)
    sys.exit('no Maven super POM found')


REPO = central()
CACHE = {}


def fetch(g, a, v, ext):
    url = f"{REPO}/{g.replace('.', '/')}/{a}/{v}/{a}-{v}.{ext}"
    if url not in CACHE:
        try:
            CACHE[url] = urllib.request.urlopen(url, timeout=60).read()
        except urllib.error.HTTPError as e:
            if e.code != 404:
                raise
            CACHE[url] = None
    return CACHE[url]


def vkey(v):
    parts = re.split(r'[.\-]', v)
    out = []
    for p in parts:
        if p.isdigit():
            out.append((2, int(p), ''))
        else:
            m = re.match(r'([a-zA-Z]+)(\d*)', p)
            word = m.group(1).lower() if m else p
            rank = {'dev': 0, 'alpha': 1, 'a': 1, 'beta': 2, 'b': 2, 'rc': 3, 'cr': 3}.get(word, 4)
            out.append((1, rank, int(m.group(2) or 0) if m else 0))
    return out + [(1, 5, 0)]


def plain(v):
    """A version or range as one version: an exact or upper bound, else the lower one."""
    v = v.strip()
    if v and v[0] in '[(':
        lo, _, hi = v[1:-1].partition(',') if ',' in v else (v[1:-1], '', v[1:-1])
        return (hi.strip() if hi.strip() and v[-1] == ']' else lo.strip()) or lo.strip()
    return v


def module_version(d):
    vv = d.get('version', {})
    return plain(vv.get('strictly') or vv.get('requires') or vv.get('prefers') or '')


def pick_variant(variants):
    def attrs(x):
        return x.get('attributes', {})
    cands = [x for x in variants if attrs(x).get('org.gradle.usage') in ('java-runtime', 'kotlin-runtime')
             and attrs(x).get('org.gradle.category', 'library') == 'library'
             and attrs(x).get('org.gradle.docstype') is None]
    def score(x):
        at = attrs(x)
        plat = at.get('org.jetbrains.kotlin.platform.type')
        s = {'androidJvm': 0, 'jvm': 1, None: 2}.get(plat, 9)
        if 'debug' in x['name'].lower() or at.get('com.android.build.api.attributes.BuildTypeAttr') == 'debug':
            s += 10
        return s
    cands = [x for x in cands if score(x) < 9]
    return min(cands, key=score) if cands else None


def pom_props(root, ns):
    props = {}
    pe = root.find(f'{ns}properties')
    if pe is not None:
        for c in pe:
            props[c.tag.replace(ns, '')] = (c.text or '').strip()
    return props


def read_pom(g, a, v):
    """Dependencies, type and managed versions of a POM, with its parents' properties."""
    data = fetch(g, a, v, 'pom')
    if data is None:
        return None
    root = ET.fromstring(data)
    ns = re.match(r'\{.*\}', root.tag).group(0) if root.tag.startswith('{') else ''
    props = {'project.version': v, 'project.groupId': g, 'version': v, 'pom.version': v}
    managed = {}
    parent = root.find(f'{ns}parent')
    if parent is not None:
        pg, pa, pv = (parent.find(f'{ns}{t}').text for t in ('groupId', 'artifactId', 'version'))
        p = read_pom(pg, pa, pv)
        if p:
            props.update(p['props'])
            managed.update(p['managed'])
        props['project.parent.version'] = pv
    props.update(pom_props(root, ns))
    props.update({'project.version': v, 'version': v})

    def sub(s):
        for _ in range(5):
            s = re.sub(r'\$\{([^}]+)\}', lambda m: props.get(m.group(1), m.group(0)), s)
        return s
    dm = root.find(f'{ns}dependencyManagement/{ns}dependencies')
    if dm is not None:
        for d in dm:
            dg, da = sub(d.findtext(f'{ns}groupId')), sub(d.findtext(f'{ns}artifactId'))
            dv = sub(d.findtext(f'{ns}version') or '')
            if d.findtext(f'{ns}scope') == 'import':
                p = read_pom(dg, da, plain(dv))
                if p:
                    for k, val in p['managed'].items():
                        managed.setdefault(k, val)
            else:
                managed[f'{dg}:{da}'] = plain(dv)
    deps = []
    de = root.find(f'{ns}dependencies')
    if de is not None:
        for d in de:
            scope = d.findtext(f'{ns}scope') or 'compile'
            if scope not in ('compile', 'runtime') or (d.findtext(f'{ns}optional') or '').strip() == 'true':
                continue
            dg, da = sub(d.findtext(f'{ns}groupId')), sub(d.findtext(f'{ns}artifactId'))
            dv = sub(d.findtext(f'{ns}version') or '') or managed.get(f'{dg}:{da}', '')
            deps.append((dg, da, plain(dv)))
    packaging = sub(root.findtext(f'{ns}packaging') or 'jar')
    return {'deps': deps, 'type': 'aar' if packaging == 'aar' else 'jar', 'props': props, 'managed': managed,
            'packaging': packaging}


def served(g, a, v):
    """The version itself where the registry serves it, else the nearest served one above it (or the highest)."""
    if fetch(g, a, v, 'pom') is not None:
        return v
    url = f"{REPO}/{g.replace('.', '/')}/{a}/maven-metadata.xml"
    try:
        versions = re.findall(r'<version>([^<]+)</version>', urllib.request.urlopen(url, timeout=60).read().decode())
    except urllib.error.HTTPError:
        sys.exit(f'not served: {g}:{a}')
    above = sorted((x for x in versions if vkey(x) >= vkey(v)), key=vkey)
    return above[0] if above else max(versions, key=vkey)


def node(g, a, v):
    """What one module brings: (type, dependencies, constraints, platforms) or a redirect."""
    v = served(g, a, v)
    data = fetch(g, a, v, 'module')
    if data:
        m = json.loads(data)
        var = pick_variant(m.get('variants', []))
        if var is None:
            return {'type': 'none', 'deps': [], 'constraints': [], 'platforms': []}
        if 'available-at' in var:
            at = var['available-at']
            return {'redirect': (at['group'], at['module'], at['version'])}
        deps, plats, cons = [], [], []
        for d in var.get('dependencies', []):
            dv = module_version(d)
            if d.get('attributes', {}).get('org.gradle.category') in ('platform', 'enforced-platform'):
                plats.append((d['group'], d['module'], dv))
            else:
                deps.append((d['group'], d['module'], dv))
        for c in var.get('dependencyConstraints', []):
            cons.append((c['group'], c['module'], module_version(c)))
        files = [f['name'] for f in var.get('files', [])]
        kind = 'aar' if any(f.endswith('.aar') for f in files) else ('jar' if files else 'none')
        return {'type': kind, 'deps': deps, 'constraints': cons, 'platforms': plats}
    p = read_pom(g, a, v)
    if p is None:
        sys.exit(f'not served: {g}:{a}:{v}')
    kind = p['type'] if p['packaging'] in ('jar', 'aar', 'bundle') else 'none'
    return {'type': kind, 'deps': p['deps'], 'constraints': [], 'platforms': []}


def platform_constraints(g, a, v):
    data = fetch(g, a, v, 'module')
    if data:
        m = json.loads(data)
        out = []
        for var in m.get('variants', []):
            for c in var.get('dependencyConstraints', []):
                out.append((c['group'], c['module'], module_version(c)))
        return out
    p = read_pom(g, a, v)
    return [tuple(k.split(':')) + (val,) for k, val in (p or {}).get('managed', {}).items()]


def resolve(roots):
    wanted = {}
    for _ in range(20):
        requests, seen, order = {}, {}, []
        def ask(g, a, v):
            if v:
                requests.setdefault(f'{g}:{a}', set()).add(v)
        for r in roots:
            ask(*r.split(':'))
        queue = [tuple(r.split(':')[:2]) for r in roots]
        cons = {}
        while queue:
            g, a = queue.pop(0)
            ga = f'{g}:{a}'
            if ga in seen:
                continue
            vs = requests.get(ga, set()) | wanted.get(ga, set())
            vs |= cons.get(ga, set())
            v = FORCE.get(ga) or max(vs, key=vkey)
            v = served(g, a, v)
            n = node(g, a, v)
            while 'redirect' in n:
                rg, ra, rv = n['redirect']
                n = node(rg, ra, rv)
                n['via'] = (rg, ra, rv)
            seen[ga] = (v, n)
            order.append(ga)
            for pg, pa, pv in n['platforms']:
                for cg, ca, cv in platform_constraints(pg, pa, pv):
                    if cv:
                        cons.setdefault(f'{cg}:{ca}', set()).add(cv)
            for cg, ca, cv in n['constraints']:
                if cv:
                    cons.setdefault(f'{cg}:{ca}', set()).add(cv)
            for dg, da, dv in n['deps']:
                ask(dg, da, dv)
                queue.append((dg, da))
        # constraints and later requests may raise versions: repeat until nothing changes
        new = {}
        for ga in seen:
            vs = requests.get(ga, set()) | {c for c in cons.get(ga, set())}
            new[ga] = {FORCE.get(ga) or max(vs, key=vkey)}
        if all(new[ga] == {seen[ga][0]} for ga in seen):
            break
        wanted = new
    out = []
    for ga in order:
        v, n = seen[ga]
        if ga in SKIP or n['type'] == 'none':
            continue
        g, a, rv = n.get('via', tuple(ga.split(':')) + (v,))
        out.append((g, a, rv, n['type']))
    return sorted(set(out))


def entry(g, a, v, t, scope):
    lines = [f'    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>']
    if t != 'jar':
        lines.append(f'<type>{t}</type>')
    if scope:
        lines.append(f'<scope>{scope}</scope>')
    lines.append('<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>')
    return ''.join(lines)


def main():
    with ThreadPoolExecutor(16) as ex:
        main_deps, all_deps = ex.map(resolve, [MAIN, MAIN + TEST])
    main_set = {(g, a) for g, a, _, _ in main_deps}
    rows = [entry(*d, None) for d in main_deps]
    rows += [entry(*d, 'test') for d in all_deps if (d[0], d[1]) not in main_set]
    pom = open('pom.xml').read()
    start, end = '<!-- resolved-dependencies: start -->', '<!-- resolved-dependencies: end -->'
    head, rest = pom.split(start)
    _, tail = rest.split(end)
    open('pom.xml', 'w').write(head + start + '\n' + '\n'.join(rows) + '\n    ' + end + tail)
    print(f'{len(rows)} entries written')


if __name__ == '__main__':
    main()
