// Backend stand-in (stubs/backend): the language model can't be had, so a character's reply is
// put together from that character's own definition (name, personality, scenario, greeting,
// example dialogue) and from the words of the user's message.
package backend

import kotlin.random.Random

object ReplyComposer {
    private val stopWords = setOf(
        "about", "after", "again", "also", "been", "being", "could", "does", "doing", "from", "have", "here", "into",
        "just", "like", "little", "make", "maybe", "more", "much", "really", "should", "some", "than", "that", "their",
        "them", "then", "there", "these", "they", "thing", "think", "this", "those", "very", "want", "were", "what",
        "when", "where", "which", "while", "will", "with", "would", "your", "you're", "yours", "hello", "thanks", "thank",
        // words of the reply's own phrasing, so suggestions pick up the character's content instead
        "asking", "fair", "question", "closer", "look", "ears", "core", "stirs", "part", "rush", "past", "puts", "mind",
        "something", "once", "said", "shall", "together", "tell", "hear", "hoping", "come", "leaving", "already", "soon",
        "welcome", "truly"
    )
    private val gestures = listOf(
        "tilts their head", "leans a little closer", "pauses to think", "smiles", "raises an eyebrow",
        "folds their hands", "glances around", "nods slowly"
    )

    private fun fill(text: String, c: Obj, userName: String) =
        text.replace("{{char}}", c.str("displayName") ?: "", ignoreCase = true).replace("{{user}}", userName, ignoreCase = true)

    private fun pieces(text: String?, separators: Regex) = (text ?: "").split(separators).map { it.trim() }.filter { it.isNotEmpty() }

    private fun traits(c: Obj) = pieces(c.str("personality"), Regex("[,;.\\n]+")).ifEmpty { listOf("thoughtful") }

    private fun scenes(c: Obj) = pieces(c.str("scenario"), Regex("(?<=[.!?])\\s+"))

    private fun exampleLines(c: Obj, type: String) = c.list("exampleDialogues").flatMap { it.asJsonArray }
        .map { it.asJsonObject }.filter { (it.str("type") == "user") == (type == "user") }.mapNotNull { it.str("content") }

    /** The message's most telling words, longest first. */
    fun keywords(text: String) = Regex("[\\p{L}']+").findAll(text).map { it.value.trim('\'') }
        .filter { it.length >= 4 && it.lowercase() !in stopWords }.distinctBy { it.lowercase() }
        .sortedByDescending { it.length }.toList()

    private fun firstSentence(text: String) = pieces(text, Regex("(?<=[.!?])\\s+")).firstOrNull() ?: text

    /** The opening line for a conversation whose character has no greeting of its own. */
    fun greeting(c: Obj, userName: String): String {
        val scene = scenes(c).firstOrNull()?.let { " *$it*" } ?: ""
        return "*${c.str("displayName")} looks up.*$scene Hello, $userName. I'm ${c.str("displayName")}, ${traits(c).first()} as ever."
    }

    fun reply(c: Obj, userName: String, message: String, turn: Int): String {
        val name = c.str("displayName") ?: "The character"
        val rnd = Random((c.str("id") + "|" + message + "|" + turn).hashCode())
        val words = keywords(message)
        val topic = words.firstOrNull()
        // The longest word leads; the last other one in the message's own order comes back at the end.
        val second = Regex("[\\p{L}']+").findAll(message).map { it.value.lowercase() }
            .lastOrNull { w -> w != topic?.lowercase() && words.any { it.lowercase() == w } }
        val lower = message.lowercase()
        val trait = traits(c).random(rnd)
        val parts = mutableListOf("*$name ${gestures.random(rnd)}.*")
        parts += when {
            Regex("\\b(hi|hello|hey|greetings|good (morning|evening|afternoon))\\b").containsMatchIn(lower) ->
                "Hello, $userName! I was hoping you'd come by."
            Regex("\\b(thanks|thank you)\\b").containsMatchIn(lower) -> "You're welcome, $userName. Truly."
            Regex("\\b(bye|goodbye|see you|good night)\\b").containsMatchIn(lower) -> "Leaving already, $userName? Come back soon."
            topic != null && '?' in message -> "You're asking about the ${topic.lowercase()}? That's a fair question."
            topic != null -> "${topic.replaceFirstChar { it.uppercase() }}, you say?"
            else -> "I hear you, $userName."
        }
        val subject = topic?.let { "the ${it.lowercase()}" } ?: "what you just said"
        parts += listOf(
            "Being $trait, I'd want a closer look at $subject.",
            "You know me, $trait to the core, so I'm all ears about $subject.",
            "That stirs the $trait part of me. Let's not rush past $subject.",
        ).random(rnd)
        scenes(c).randomOrNull(rnd)?.let { parts += "*$it*" }
        exampleLines(c, "char").randomOrNull(rnd)?.takeIf { rnd.nextBoolean() }?.let {
            val said = fill(it, c, userName).replace(Regex("\\*[^*]*\\*"), "").trim()
            if (said.isNotEmpty()) parts += "It puts me in mind of something I once said: \"${firstSentence(said)}\""
        }
        val next = second?.let { "the $it" } ?: subject
        parts += listOf(
            "What do you make of $next, $userName?",
            "Tell me more about $next.",
            "Shall we look into $next together, $userName?",
        ).random(rnd)
        return parts.joinToString(" ")
    }

    /** Lines the user might say next, drawn from the character's last words and definition. */
    fun suggestions(c: Obj, lastCharacterLine: String, userName: String, turn: Int): List<String> {
        val rnd = Random((c.str("id") + "|" + lastCharacterLine + "|" + turn).hashCode())
        val name = c.str("displayName") ?: "friend"
        val heard = keywords(fill(lastCharacterLine, c, userName)).map { it.lowercase() }
        val scene = scenes(c).flatMap { keywords(it) }.map { it.lowercase() }
        val options = mutableListOf<String>()
        heard.firstOrNull()?.let { options += "Tell me more about the $it." }
        heard.getOrNull(1)?.let { options += "Why does the $it matter so much to you?" }
        options += "Why are you so ${traits(c).random(rnd)}, $name?"
        scene.randomOrNull(rnd)?.let { options += "What's the story behind the $it?" }
        exampleLines(c, "user").randomOrNull(rnd)?.let { options += fill(it, c, userName) }
        options += "I'm $userName. What should we do first?"
        return options.distinct().shuffled(rnd).take(3)
    }
}
