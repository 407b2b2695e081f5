// Runs in phase "initialize" via gmavenplus (goal execute, which makes Maven resolve the test scope first).
// 1. unpacks every resolved AAR (any scope) into target/aars/<g>/<a>-<v>/
// 2. re-points each AAR artifact at its classes.jar (merged with libs/*.jar if any) so Maven puts it on the
//    compile / test / exec class paths like an ordinary jar
// 3. for non-test AARs: collects res/ dirs (optionally rewritten for aapt v1), package names, R.txt
//    -> project properties aapt.resArgs / aapt.includeArgs used by the exec-maven-plugin aapt call
// 4. builds target/aapt/android-api-ext.apk: stub "android" package declaring the framework resource
//    ids added after API 29 (taken from android-all's android.R), so aapt v1 can link android:lStar & co
// 0. runs Jetifier over the AARs/jars named in the pom property jetify.artifacts (built against the old
//    support library) so that they reference AndroidX
// 5. writes an un-shaded, error-free copy of kotlin-android-extensions for kotlin-maven-plugin (-Xplugin=...)
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import java.util.zip.ZipFile
import java.util.jar.*

def target   = new File(project.build.directory)
def aarRoot  = new File(target, 'aars')
def aaptDir  = new File(target, 'aapt'); aaptDir.mkdirs()
def props    = project.properties
boolean sanitize = (session.userProperties['aar.sanitize'] ?: props['aar.sanitize'] ?: 'true').toBoolean()   // step 3 rewrite
boolean apiExt   = (session.userProperties['aapt.apiExt'] ?: props['aapt.apiExt'] ?: 'true').toBoolean()    // step 4
def aapt     = props['aapt.executable'] ?: 'aapt'
def fwRes    = new File(props['android.frameworkRes'])

// ---------- helpers ----------
def unzip = { File zip, File dest ->
    new ZipFile(zip).withCloseable { zf ->
        zf.entries().each { e ->
            def out = new File(dest, e.name)
            if (!out.canonicalPath.startsWith(dest.canonicalPath)) return
            if (e.directory) { out.mkdirs(); return }
            out.parentFile.mkdirs()
            out.withOutputStream { os -> zf.getInputStream(e).withCloseable { is -> os << is } }
        }
    }
}
def manifestPackage = { File m ->
    def text = m.exists() ? m.getText('UTF-8') : ''
    def match = (text =~ /package\s*=\s*"([^"]+)"/); match.find() ? match.group(1) : null
}

// aapt2-only syntax found in modern AARs, rewritten into aapt v1 equivalents (copies only; the AARs are untouched)
def ID_TAG = ~/<id\s+name="([^"]+)"\s*\/>|<id\s+name="([^"]+)"\s*>\s*<\/id>/
def sanitizeRes = { File src, File dst ->
    def macros = [:]
    src.eachDirMatch(~/values.*/) { d -> d.eachFileMatch(~/.*\.xml/) { f ->
        (f.getText('UTF-8') =~ /(?s)<macro\s+name="([^"]+)"\s*>(.*?)<\/macro>/).each { m -> macros[m[1]] = m[2].trim() } } }
    int changed = 0
    src.eachFileRecurse { f ->
        def out = new File(dst, src.toPath().relativize(f.toPath()).toString())
        if (f.directory) { out.mkdirs(); return }
        out.parentFile.mkdirs()
        if (!f.name.endsWith('.xml')) { out.bytes = f.bytes; return }
        def t = f.getText('UTF-8'); def o = t
        if (macros) {                                   // <macro> (AGP 7+) -> inline the value
            t = t.replaceAll(/(?s)\s*<macro\s+name="[^"]+"\s*>.*?<\/macro>/, '')
            for (int i = 0; i < 10 && t.contains('@macro/'); i++)
                t = t.replaceAll(/@macro\/([A-Za-z0-9_.]+)/) { all, n -> macros[n] ?: all }
        }
        if (f.parentFile.name.startsWith('values')) {
            t = t.replaceAll(ID_TAG) { all, a, b -> "<item type=\"id\" name=\"${a ?: b}\"/>" }      // <id name=x/>
            t = t.replaceAll(/<dimen\s+name="([^"]+)"\s*>\s*(-?[0-9.]+%p?)\s*<\/dimen>/,           // fraction in <dimen>
                             '<item name="$1" type="dimen" format="fraction">$2</item>')
            t = t.replaceAll(/(?s)<declare-styleable\b.*?<\/declare-styleable>/) { String s ->      // format on android: attrs
                s = s.replaceAll(/<attr\s+(?:format="[^"]*"\s+)?name="(android:[^"]+)"(?:\s+format="[^"]*")?\s*\/>/, '<attr name="$1"/>')
                s.replaceAll(/(?s)<attr\s+(?:format="[^"]*"\s+)?name="(android:[^"]+)"[^>\/]*>.*?<\/attr>/, '<attr name="$1"/>')
            }
        } else {
            t = t.replace('"@id/', '"@+id/')            // aapt v1 cannot forward-reference ids inside one layout
        }
        if (t != o) changed++
        out.setText(t, 'UTF-8')
    }
    return changed
}

// ---------- 0: Jetifier for the libraries built against the old support library ----------
def jetifyNames = (props['jetify.artifacts'] ?: '').split(/[\s,]+/).findAll { it } as Set
if (jetifyNames) {
    def cfg = com.android.tools.build.jetifier.core.config.ConfigParser.INSTANCE.loadDefaultConfig()
    def processor = com.android.tools.build.jetifier.processor.Processor.getField('Companion').get(null).createProcessor3(
            cfg, false, false, true, false, true, null)
    def jetDir = new File(target, 'jetified'); jetDir.mkdirs()
    project.artifacts.findAll { jetifyNames.contains("${it.groupId}:${it.artifactId}".toString()) }.each { a ->
        def out = new File(jetDir, a.file.name)
        if (!out.exists() || out.lastModified() < a.file.lastModified()) {
            out.delete()
            processor.transform2([new com.android.tools.build.jetifier.processor.FileMapping(a.file, out)] as Set, false, false)
            log.info("jetified ${a.artifactId}")
        }
        a.file = out
    }
}

// ---------- 1+2: unpack AARs and put classes.jar on the class path ----------
def jarLike = new DefaultArtifactHandler('aar')
jarLike.extension = 'jar'; jarLike.language = 'java'; jarLike.addedToClasspath = true
def libs = []          // [pkg, resDir, rTxt] of non-test AARs, in Maven resolution order
project.artifacts.findAll { it.type == 'aar' }.each { a ->
    def aarFile = a.file
    def dir = new File(aarRoot, "${a.groupId}/${a.artifactId}-${a.baseVersion}")
    def stamp = new File(dir, '.unpacked')
    if (!stamp.exists() || stamp.text != aarFile.path + aarFile.lastModified()) {
        dir.deleteDir(); dir.mkdirs(); unzip(aarFile, dir); stamp.text = aarFile.path + aarFile.lastModified()
    }
    def classes = new File(dir, 'classes.jar')
    if (!classes.exists()) { new JarOutputStream(new FileOutputStream(classes)).close() }   // resource-only AAR
    def libJars = []
    def libsDir = new File(dir, 'libs')
    if (libsDir.directory) libsDir.eachFileMatch(~/.*\.jar/) { j -> libJars << j }
    if (libJars) {        // jars bundled in the AAR (libs/*.jar, e.g. emoji2): merge them into one class path entry
        def merged = new File(dir, 'classes-with-libs.jar')
        if (!merged.exists()) {
            def names = [] as Set
            new JarOutputStream(new FileOutputStream(merged)).withCloseable { jos ->
                ([classes] + libJars).each { j -> new JarFile(j).withCloseable { jf -> jf.entries().each { e ->
                    if (e.directory || e.name == 'META-INF/MANIFEST.MF' || !names.add(e.name)) return
                    jos.putNextEntry(new JarEntry(e.name)); jos << jf.getInputStream(e); jos.closeEntry() } } }
            }
        }
        classes = merged
    }
    a.file = classes
    a.artifactHandler = jarLike
    if (a.scope != 'test') {
        def res = new File(dir, 'res')
        def pkg = manifestPackage(new File(dir, 'AndroidManifest.xml'))
        if (res.directory && res.list().length > 0) {
            if (sanitize) {
                def fixed = new File(dir, 'res-aapt1')
                def fstamp = new File(dir, '.sanitized')
                if (!fstamp.exists()) { fixed.deleteDir(); def n = sanitizeRes(res, fixed); fstamp.text = "$n"
                    if (n) log.info("aapt1-sanitized ${n} res files of ${a.artifactId}") }
                res = fixed
            }
            libs << [pkg, res, new File(dir, 'R.txt')]
        } else if (pkg) {
            libs << [pkg, null, new File(dir, 'R.txt')]
        }
    }
}
log.info("AARs on class path: ${project.artifacts.count { it.type == 'aar' }}, with resources: ${libs.count { it[1] }}")

// ---------- 3: aapt arguments ----------
def resArgs = new StringBuilder("-S ${project.basedir}/src/main/res")
libs.each { pkg, res, rtxt -> if (res) resArgs << " -S ${res}" }
def assets = new File(project.basedir, 'src/main/assets')
if (assets.directory) resArgs << " -A ${assets}"
props['aapt.resArgs'] = resArgs.toString()
new File(aaptDir, 'libraries.txt').text = libs.findAll { it[0] && it[2].exists() && it[2].length() > 0 }
                                              .collect { "${it[0]} ${it[2]}" }.unique().join('\n') + '\n'
def rDir = new File(target, 'generated-sources/r'); rDir.mkdirs()      // aapt -J needs it to exist
project.addCompileSourceRoot(rDir.path)
project.addCompileSourceRoot(new File(target, 'generated-sources/r-libs').path)   // filled by aar-rclasses.groovy

// ---------- 4: framework ids added after API 29 (lStar, system_accent1_*, ...) ----------
def includeArgs = new StringBuilder("-I ${fwRes}")
def allJar = project.artifacts.find { it.groupId == 'org.robolectric' && it.artifactId == 'android-all' }?.file
def ext = new File(aaptDir, 'android-api-ext.apk')
if (apiExt && allJar && !ext.exists()) {
    def known = [] as Set   // public+private names already in framework-res.apk (type/name, '.'->'_')
    def typeIds = [:]
    def dump = [aapt, 'dump', 'resources', fwRes.path].execute()
    def sout = new StringBuilder(); dump.waitForProcessOutput(sout, new StringBuilder())
    (sout =~ /spec resource 0x([0-9a-f]{8}) android:([a-z]+)\/([^:]+):/).each { m ->
        known << "${m[2]}/${m[3].replace('.', '_')}".toString(); typeIds[m[2]] = Integer.parseInt(m[1], 16) >> 16 & 0xff }
    def stubs = [attr: '<attr name="%s"/>', color: '<color name="%s">#00000000</color>', string: '<string name="%s">x</string>',
                 id: '<item type="id" name="%s"/>', bool: '<bool name="%s">false</bool>', dimen: '<dimen name="%s">0dp</dimen>',
                 drawable: '<drawable name="%s">#00000000</drawable>', integer: '<integer name="%s">0</integer>', array: '<array name="%s"/>']
    def cl = new URLClassLoader([allJar.toURI().toURL()] as URL[], (ClassLoader) null)
    def xml = new StringBuilder('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n'); int n = 0
    stubs.each { type, stub ->
        def c; try { c = cl.loadClass('android.R$' + type) } catch (ClassNotFoundException e) { return }
        c.fields.each { f ->
            int id; try { id = f.getInt(null) } catch (Throwable t) { return }
            if (known.contains("${type}/${f.name}".toString()) || (id >> 16 & 0xff) != typeIds[type]) return
            xml << '  ' << String.format(stub, f.name) << String.format('<public type="%s" name="%s" id="0x%08x"/>\n', type, f.name, id); n++
        }
    }
    xml << '</resources>\n'
    def extSrc = new File(aaptDir, 'android-api-ext'); new File(extSrc, 'res/values').mkdirs()
    new File(extSrc, 'res/values/public.xml').setText(xml.toString(), 'UTF-8')
    new File(extSrc, 'AndroidManifest.xml').text = '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n'
    def p = [aapt, 'package', '-f', '-x', '-M', "${extSrc}/AndroidManifest.xml", '-S', "${extSrc}/res", '-F', ext.path].execute()
    def err = new StringBuilder(); p.waitForProcessOutput(new StringBuilder(), err)
    if (p.waitFor() != 0) throw new RuntimeException("building ${ext} failed: ${err}")
    log.info("android-api-ext.apk: ${n} framework symbols newer than ${fwRes.name}")
}
if (apiExt && ext.exists()) includeArgs << " -I ${ext}"
props['aapt.includeArgs'] = includeArgs.toString()
new File(aaptDir, 'args.txt').text = "aapt.includeArgs=${includeArgs}\naapt.resArgs=${resArgs}\n"   // for running aapt by hand

// ---------- 5: kotlin-android-extensions compiler plugin, un-shaded for kotlin-maven-plugin ----------
// (the published jar targets kotlin-compiler-embeddable: org.jetbrains.kotlin.com.intellij.* ->
//  kotlin-maven-plugin runs the plain kotlin-compiler with com.intellij.*)
def kae = pluginArtifacts.find { it.artifactId == 'kotlin-android-extensions' }
def kaeOut = new File(target, "kotlin-plugins/kotlin-android-extensions-${kae.version}-maven.jar")
if (!kaeOut.exists()) {
    kaeOut.parentFile.mkdirs()
    def remapper = new org.objectweb.asm.commons.Remapper() {
        String map(String name) { name.startsWith('org/jetbrains/kotlin/com/intellij/') ? name.substring('org/jetbrains/kotlin/'.length()) : name }
    }
    new JarFile(kae.file).withCloseable { jf ->
        new JarOutputStream(new FileOutputStream(kaeOut)).withCloseable { jos ->
            jf.entries().each { e ->
                if (e.directory) return
                def bytes = jf.getInputStream(e).bytes
                if (e.name.endsWith('.class')) {
                    def cw = new org.objectweb.asm.ClassWriter(0)
                    def cv = new org.objectweb.asm.commons.ClassRemapper(cw, remapper)
                    if (e.name == 'org/jetbrains/kotlin/android/synthetic/AndroidComponentRegistrar$Companion.class') {
                        // Kotlin >= 1.8 reports "kotlin-android-extensions is no longer supported" as an ERROR
                        // (failing the build) and then registers the plugin anyway: downgrade it to a WARNING
                        cv = new org.objectweb.asm.ClassVisitor(org.objectweb.asm.Opcodes.ASM9, cv) {
                            org.objectweb.asm.MethodVisitor visitMethod(int acc, String name, String desc, String sig, String[] exc) {
                                def mv = super.visitMethod(acc, name, desc, sig, exc)
                                name != 'reportRemovedError' ? mv : new org.objectweb.asm.MethodVisitor(org.objectweb.asm.Opcodes.ASM9, mv) {
                                    void visitFieldInsn(int op, String owner, String fname, String fdesc) {
                                        super.visitFieldInsn(op, owner, fname == 'ERROR' && owner.endsWith('/CompilerMessageSeverity') ? 'WARNING' : fname, fdesc)
                                    }
                                }
                            }
                        }
                    }
                    new org.objectweb.asm.ClassReader(bytes).accept(cv, 0)
                    bytes = cw.toByteArray()
                }
                jos.putNextEntry(new JarEntry(e.name)); jos.write(bytes); jos.closeEntry()
            }
        }
    }
}
props['kotlin.androidExtensionsJar'] = kaeOut.path
