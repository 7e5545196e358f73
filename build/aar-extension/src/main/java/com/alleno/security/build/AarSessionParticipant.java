/*
 * Adjusts the repository session once, at session start, before project dependencies are resolved.
 * It registers an aar type whose files use extension jar and go on the class path, and rebuilds
 * conflict resolution around a selector that keeps the highest version. The other resolver parts
 * are the standard Java scope and optionality ones, chained with the Java context refiner.
 */
package com.alleno.security.build;

import javax.inject.Named;
import javax.inject.Singleton;

import org.apache.maven.AbstractMavenLifecycleParticipant;
import org.apache.maven.execution.MavenSession;
import org.eclipse.aether.DefaultRepositorySystemSession;
import org.eclipse.aether.artifact.ArtifactType;
import org.eclipse.aether.artifact.ArtifactTypeRegistry;
import org.eclipse.aether.artifact.DefaultArtifactType;
import org.eclipse.aether.collection.UnsolvableVersionConflictException;
import org.eclipse.aether.util.graph.transformer.ChainedDependencyGraphTransformer;
import org.eclipse.aether.util.graph.transformer.ConflictResolver;
import org.eclipse.aether.util.graph.transformer.JavaDependencyContextRefiner;
import org.eclipse.aether.util.graph.transformer.JavaScopeDeriver;
import org.eclipse.aether.util.graph.transformer.JavaScopeSelector;
import org.eclipse.aether.util.graph.transformer.SimpleOptionalitySelector;

/**
 * Sets up the session as Android builds expect: type {@code aar} is a class-path artifact stored under the jar's
 * name (so typed and untyped references to one library are one node, which {@link AarConnectorFactory} serves),
 * and a version conflict goes to the highest version, as Gradle resolves it.
 */
@Named("aar")
@Singleton
public class AarSessionParticipant extends AbstractMavenLifecycleParticipant {

    @Override
    public void afterSessionStart(MavenSession session) {
        DefaultRepositorySystemSession repositorySession = (DefaultRepositorySystemSession) session.getRepositorySession();
        ArtifactTypeRegistry types = repositorySession.getArtifactTypeRegistry();
        // Id aar, extension jar, no classifier, language java, on the build path, without its
        // dependencies included; every other id is looked up in the previous registry.
        ArtifactType aar = new DefaultArtifactType("aar", "jar", "", "java", true, false);
        repositorySession.setArtifactTypeRegistry(id -> "aar".equals(id) ? aar : types.get(id));
        // Replaces the session's whole transformer chain, so any other transformers it had are
        // gone.
        repositorySession.setDependencyGraphTransformer(new ChainedDependencyGraphTransformer(
                new ConflictResolver(new HighestVersionSelector(), new JavaScopeSelector(), new SimpleOptionalitySelector(),
                        new JavaScopeDeriver()),
                new JavaDependencyContextRefiner()));
    }

    static class HighestVersionSelector extends ConflictResolver.VersionSelector {
        @Override
        public void selectVersion(ConflictResolver.ConflictContext context) throws UnsolvableVersionConflictException {
            ConflictResolver.ConflictItem winner = null;
            for (ConflictResolver.ConflictItem item : context.getItems()) {
                if (winner == null) {
                    winner = item;
                    continue;
                }
                // Versions are compared first; on a tie the item nearer the root wins, and at
                // equal depth the first one seen stays. Version 1.2 at depth 3 beats 1.1 at depth
                // 1.
                int order = item.getNode().getVersion().compareTo(winner.getNode().getVersion());
                if (order > 0 || order == 0 && item.getDepth() < winner.getDepth()) {
                    winner = item;
                }
            }
            context.setWinner(winner);
        }
    }
}
