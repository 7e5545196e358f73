/*
 * Lists tasks as cards showing the title, metrics (parameter plus units), an image and a
 * description. Clicking a card starts TaskDetailsActivity with the whole task as a Serializable
 * extra under "task". The click listener is replaced on every bind, so it always captures the task
 * of the currently bound position. Any exception while building or starting that Intent is caught,
 * and the click then has no visible effect.
 */
package com.alleno.security.adapters

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alleno.security.R
import com.alleno.security.helpers.loadImageWithGlide
import com.alleno.security.models.Task
import com.alleno.security.newActivites.TaskDetailsActivity
import java.io.Serializable

class TaskAdapter(mCtx: Context, taskList: List<Task>) :
    RecyclerView.Adapter<TaskAdapter.TaskViewHolder>() {

    /**
     * Used to build and start the details Intent from the click listener.
     */
    private val context: Context = mCtx

    //tasks list
    private val tasks = taskList
    //inflater is used to inflate a layout
    private val inflater: LayoutInflater = LayoutInflater.from(mCtx)

    override fun onBindViewHolder(holder: TaskViewHolder, position: Int) {
        //getting task at each position
        val task = tasks[position]
        holder.titleView.text = task.title
        // The metrics line joins the parameter's text and the units with a space: parameter 10 and
        // units "km" give "10 km".
        val metrics = task.parameter.toString() + " " + task.units
        holder.metricsView.text = metrics
        loadImageWithGlide(holder.imageView, task.imageUrl)
        holder.descriptionView.text = task.description

        // The listener is reset on each bind, so a recycled holder never opens the task it showed
        // before.
        holder.itemView.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                val intent = Intent(context, TaskDetailsActivity::class.java)
                try {
                    // The cast throws ClassCastException if Task is not Serializable. The catch
                    // below swallows that and any error from startActivity.
                    intent.putExtra("task", task as Serializable)
                    context.startActivity(intent)
                } catch (e: Exception){

                }
            }
        })
    }

    //each view holder uses the task_card_item layout
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TaskViewHolder {
        // attachToRoot is false because the RecyclerView attaches the card itself.
        val v = inflater.inflate(R.layout.task_card_item, parent, false)
        return TaskViewHolder(v, viewType)
    }

    override fun getItemCount(): Int {
        return tasks.size
    }

    /**
     * Views are looked up once per holder and reused on every rebind. The viewType argument is
     * accepted but not read.
     */
    inner class TaskViewHolder(itemView: View, viewType: Int) : RecyclerView.ViewHolder(itemView) {

        var titleView: TextView = itemView.findViewById(R.id.task_title)
        var metricsView: TextView = itemView.findViewById(R.id.task_metrics)
        var descriptionView: TextView = itemView.findViewById(R.id.task_description)
        val imageView: ImageView = itemView.findViewById(R.id.task_img)
    }
}
