/*
 * Contract for supplying a title and a description, each as an Int.
 */
package rewards.labels

interface TextResources {

    val title: Int

    val description: Int
}
