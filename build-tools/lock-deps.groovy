// Dependency lock generator (run by hand after editing build-tools/deps/pom.xml, not during the build):
//   mvn -q -f build-tools/deps/pom.xml gplus:execute
// Reads the direct dependencies from the <dependencyManagement> of build-tools/deps/pom.xml, resolves the whole
// graph the way Gradle does (highest requested version wins; androidx POM <dependencyManagement> sections,
// which mirror androidx's Gradle constraints, count as requests; BOMs in lock.boms count as requests; lock.pins
// force versions), finds for every node whether it is an AAR or a jar (androidx POMs often name an AAR without
// <type>aar</type>, which makes Maven look for a .jar that does not exist), and writes the flattened graph, each
// entry with a *:* exclusion, between the deps-lock markers of the app pom.xml.
import org.apache.maven.artifact.versioning.ComparableVersion
import org.eclipse.aether.DefaultRepositorySystemSession
import org.eclipse.aether.RepositorySystem
import org.eclipse.aether.artifact.DefaultArtifact
import org.eclipse.aether.collection.CollectRequest
import org.eclipse.aether.graph.Dependency
import org.eclipse.aether.resolution.ArtifactDescriptorRequest
import org.eclipse.aether.resolution.ArtifactRequest

def system = session.container.lookup(RepositorySystem)
def repos = project.remoteProjectRepositories
def appPom = new File(project.basedir, project.properties['lock.appPom'] ?: '../../pom.xml').canonicalFile
def constraintGroups = (project.properties['lock.constraintGroups'] ?: 'androidx.').split(',')*.trim()
def list = { String key -> (project.properties[key] ?: '').split(/[,\s]+/)*.trim().findAll { it } }
def plain = { String v -> v.replaceAll(/^[\[(]([^,\])]*).*$/, '$1') }   // "[2.6.2]" -> "2.6.2"
def cv = { String v -> new ComparableVersion(plain(v)) }
def ext = { String t -> t in [null, '', 'test-jar', 'bundle'] ? 'jar' : t }

def rs = new DefaultRepositorySystemSession(session.repositorySession)
rs.setDependencyGraphTransformer(null)                        // dirty graph: no conflict resolution
rs.setConfigProperty('aether.dependencyManager.verbose', true) // keep the version asked for before management

def constraintsCache = [:]
def constraintsOf = { String g, String a, String e, String v ->
  constraintsCache.computeIfAbsent("${g}:${a}:${e}:${v}".toString()) {
    try {
      system.readArtifactDescriptor(rs, new ArtifactDescriptorRequest(new DefaultArtifact(g, a, '', e, v), repos, null))
            .managedDependencies.collect { it.artifact }
    } catch (Exception ex) { [] }
  }
}
def raise = { Map m, String ga, String v -> if (v && v != 'unspecified' && (!m[ga] || cv(v) > cv(m[ga]))) m[ga] = plain(v) }
def forced = list('lock.pins').collectEntries { def p = it.split(':'); ["${p[0]}:${p[1]}".toString(), p[2]] }
def requests = project.dependencyManagement.dependencies
def seed = { Map m ->
  list('lock.boms').each { bom ->
    def (g, a, v) = bom.split(':')
    constraintsOf(g, a, 'pom', v).each { c -> raise(m, "${c.groupId}:${c.artifactId}".toString(), c.version) }
  }
  requests.each { d -> raise(m, "${d.groupId}:${d.artifactId}".toString(), d.version) }
  m.putAll(forced)
}
def pins = [:]; seed(pins)
def exts = [:].withDefault { new TreeSet() }
def root = null
for (int round = 1; ; round++) {
  def req = new CollectRequest()
  req.setRepositories(repos)
  requests.each { d ->
    def ga = "${d.groupId}:${d.artifactId}".toString()
    req.addDependency(new Dependency(new DefaultArtifact(d.groupId, d.artifactId, d.classifier ?: '', ext(d.type), pins[ga] ?: d.version), d.scope ?: 'compile'))
  }
  pins.each { ga, v ->
    def (g, a) = ga.split(':')
    (exts[ga] ?: ['jar']).each { e -> req.addManagedDependency(new Dependency(new DefaultArtifact(g, a, '', e, v), null)) }
  }
  root = system.collectDependencies(rs, req).root
  def fresh = [:]; seed(fresh)
  def seen = Collections.newSetFromMap(new IdentityHashMap())
  def walk
  walk = { node ->
    if (!seen.add(node)) return
    def a = node.artifact
    if (node.dependency != null) {
      def ga = "${a.groupId}:${a.artifactId}".toString()
      exts[ga] << a.extension
      [a.version, node.data?.get('premanaged.version')].findAll { it }.each { raise(fresh, ga, it.toString()) }
      if (constraintGroups.any { a.groupId.startsWith(it) })
        constraintsOf(a.groupId, a.artifactId, a.extension, a.version)
          .findAll { c -> constraintGroups.any { c.groupId.startsWith(it) } }
          .each { c -> raise(fresh, "${c.groupId}:${c.artifactId}".toString(), c.version) }
    }
    node.children.each { walk(it) }
  }
  walk(root)
  fresh.putAll(forced)
  def stable = fresh == pins
  pins = fresh
  log.info("deps-lock round ${round}: ${stable ? 'stable' : 'changed'}")
  if (stable) break
  if (round == 20) throw new IllegalStateException('deps-lock: no fixpoint after 20 rounds')
}
// scope of each artifact in the final graph: compile > runtime > provided > test
def rank = [compile: 4, runtime: 3, provided: 2, system: 2, test: 1]
def scopeOf = [:]
def seenScope = [:]
def walkScope
walkScope = { node, String scope ->
  if (seenScope[node] != null && rank[seenScope[node]] >= rank[scope]) return
  seenScope[node] = scope
  def a = node.artifact
  def ga = "${a.groupId}:${a.artifactId}".toString()
  if (!scopeOf[ga] || rank[scope] > rank[scopeOf[ga]]) scopeOf[ga] = scope
  node.children.each { c ->
    def s = c.dependency.scope ?: 'compile'
    def next = scope in ['test', 'provided'] ? scope : (s == 'runtime' || scope == 'runtime' ? 'runtime' : 'compile')
    walkScope(c, next)
  }
}
seenScope = new IdentityHashMap()
root.children.each { walkScope(it, it.dependency.scope ?: 'compile') }
// jar or aar? try what the POM's <packaging> says first, then the other one
def pomPackaging = { String g, String a, String v ->
  try {
    def f = system.resolveArtifact(rs, new ArtifactRequest(new DefaultArtifact(g, a, '', 'pom', v), repos, null)).artifact.file
    (f.text =~ /<packaging>([^<]+)<\/packaging>/).with { it.find() ? it.group(1).trim() : 'jar' }
  } catch (Exception ex) { 'jar' }
}
def tryResolve = { String g, String a, String e, String v ->
  try { system.resolveArtifact(rs, new ArtifactRequest(new DefaultArtifact(g, a, '', e, v), repos, null)); true } catch (Exception ex) { false }
}
def sb = new StringBuilder()
sb << "    <!-- deps-lock:begin: generated by build-tools/lock-deps.groovy from build-tools/deps/pom.xml; do not edit by hand -->\n"
int n = 0, aars = 0
scopeOf.keySet().sort().each { ga ->
  def (g, a) = ga.split(':')
  def v = pins[ga]
  def order = pomPackaging(g, a, v) == 'aar' ? ['aar', 'jar'] : ['jar', 'aar']
  def e = order.find { tryResolve(g, a, it, v) }
  if (!e) { log.warn("deps-lock: no jar or aar for ${ga}:${v}, left out"); return }
  def s = scopeOf[ga]
  n++; if (e == 'aar') aars++
  sb << "    <dependency><groupId>${g}</groupId><artifactId>${a}</artifactId><version>${v}</version>" +
        (e == 'aar' ? '<type>aar</type>' : '') + (s == 'compile' ? '' : "<scope>${s}</scope>") +
        "<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>\n"
}
sb << "    <!-- deps-lock:end -->\n"
def text = appPom.text
def m = text =~ /(?s) *<!-- deps-lock:begin.*?<!-- deps-lock:end -->\n/
if (!m.find()) throw new IllegalStateException("no deps-lock markers in ${appPom}")
appPom.text = text.substring(0, m.start()) + sb + text.substring(m.end())
log.info("deps-lock: ${n} artifacts (${aars} AARs) written to ${appPom}")
